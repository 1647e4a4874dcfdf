package app.addons

import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddOnItemBinding
import app.core.AddOnIconMapper
import om.awasr.R
import om.awasr.data.model.AddOnItem
import om.awasr.data.model.AddOnType

/**
 * Binds one add-on row; a null item leaves every view as the previously bound item set it.
 */
class AddOnViewHolder(
        private val binding: AddOnItemBinding,
        private val clickSelectButton: (item: AddOnItem) -> Unit
) :
        RecyclerView.ViewHolder(binding.root) {

    fun bind(currentItem: AddOnItem?) {
        binding.run {
            currentItem?.let {
                titleText.text = it.title

                // Each optional field sets visibility in both branches because holders are
                // recycled, and a view hidden for one item must reappear for the next.
                if (!it.description.isNullOrBlank()) {
                    descriptionText.visibility = View.VISIBLE
                    descriptionText.text = it.description
                } else {
                    descriptionText.visibility = View.GONE
                }

                if (it.detailList != null && it.detailList!!.isNotEmpty()) {
                    detailsText.visibility = View.VISIBLE

                    val resultStringBuilder = StringBuilder()
                    for (item in it.detailList!!) {
                        // For ["A", "B"] this builds "• A\n• B\n", and the trailing newline is
                        // removed below.
                        resultStringBuilder.append("\u2022 ").append(item).append("\n")
                    }

                    val resultString = resultStringBuilder.toString()
                            .removeSuffix("\n") // Remove trailing new line

                    detailsText.text = resultString

                } else {
                    detailsText.visibility = View.GONE
                }

                priceText.text = it.price?.priceFormatted

                it.listPrice?.let {
                    listPriceText.text = it.priceFormatted
                    listPriceText.paintFlags = listPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                // Visibility is set outside the let so rows without a list price hide the
                // struck-through text.
                listPriceText.visibility = if (it.listPrice != null) View.VISIBLE else View.GONE

                if (!it.price?.priceInfo.isNullOrBlank()) {
                    priceInfoText.visibility = View.VISIBLE
                    priceInfoText.text = it.price?.priceInfo
                } else {
                    priceInfoText.visibility = View.GONE
                }

                val iconResId = AddOnIconMapper.getIconResId(it.type)
                icon.setImageResource(iconResId)

                // Only DOUBLE_YOUR_SPEED shows the speed row; the texts are filled only when
                // additionalAttributes is non-null.
                attributesLayout.visibility = if (it.type == AddOnType.DOUBLE_YOUR_SPEED) {
                    it.additionalAttributes?.let { attributes ->
                        speedCurrentText.text = attributes.speedCurrent
                        speedUnitCurrentText.text = attributes.speedUnitCurrent
                        speedOfferedText.text = attributes.speedOffered
                        speedUnitOfferedText.text = attributes.speedUnitOffered
                    }

                    View.VISIBLE
                } else {
                    View.GONE
                }

                selectButton.apply {
                    // Either flag disables the button and dims it to half opacity; when both are
                    // set, "included" wins the label.
                    if (it.isIncluded or it.isAdded) {
                        text = if (it.isIncluded) {
                            context.getString(R.string.included)
                        } else {
                            context.getString(R.string.added)
                        }
                        isEnabled = false
                        alpha = 0.5f
                    } else {
                        text = context.getString(R.string.add)
                        isEnabled = true
                        alpha = 1f
                    }
                }

                // The listener is replaced on every bind so a click reports this item, not
                // whatever the recycled holder showed before.
                selectButton.setOnClickListener { _ ->
                    clickSelectButton(it)
                }
            }
        }
    }

    companion object
}

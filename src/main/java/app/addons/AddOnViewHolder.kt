/*
 * Fills one add-on row from an AddOnItem: title, optional description and bullet list, price and
 * struck-through list price, contract label, type icon, speed-boost panel and the select button.
 * Each optional view is shown or hidden on every bind, so a recycled row never keeps the
 * visibility of the item it showed before. Tapping the select button passes the bound item to the
 * callback given by the adapter.
 */
package app.addons

import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddOnItemBinding
import app.core.AddOnIconMapper
import om.awasr.R
import om.awasr.data.model.AddOnItem
import om.awasr.data.model.AddOnType

class AddOnViewHolder(
        private val binding: AddOnItemBinding,
        private val clickSelectButton: (item: AddOnItem) -> Unit
) :
        RecyclerView.ViewHolder(binding.root) {

    /**
     * A null item leaves the row's views exactly as they were.
     */
    fun bind(currentItem: AddOnItem?) {
        binding.run {
            currentItem?.let {
                tvTitle.text = it.title

                if (!it.description.isNullOrBlank()) {
                    tvDescription.visibility = View.VISIBLE
                    tvDescription.text = it.description
                } else {
                    tvDescription.visibility = View.GONE
                }

                if (it.detailList != null && it.detailList!!.isNotEmpty()) {
                    tvDetailsList.visibility = View.VISIBLE

                    // Each entry becomes a bullet line. For entries A and B, the builder holds
                    // bullet A, newline, bullet B, newline, and the last newline is then removed
                    // so no blank line trails.
                    val resultStringBuilder = StringBuilder()
                    for (item in it.detailList!!) {
                        resultStringBuilder.append("\u2022 ").append(item).append("\n")
                    }

                    val resultString = resultStringBuilder.toString()
                            .removeSuffix("\n") // Remove trailing new line

                    tvDetailsList.text = resultString

                } else {
                    tvDetailsList.visibility = View.GONE
                }

                tvPrice.text = it.price?.priceFormatted

                // Inside this block, it is the list price, not the item. The paint flag draws a
                // line through that price, shown next to tvPrice.
                it.listPrice?.let {
                    tvPackagePart0Price.text = it.priceFormatted
                    tvPackagePart0Price.paintFlags = tvPackagePart0Price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                tvPackagePart0Price.visibility = if (it.listPrice != null) View.VISIBLE else View.GONE

                if (!it.price?.priceInfo.isNullOrBlank()) {
                    labelContract.visibility = View.VISIBLE
                    labelContract.text = it.price?.priceInfo
                } else {
                    labelContract.visibility = View.GONE
                }

                val iconResId = AddOnIconMapper.getIconResId(it.type)
                addOnIcon.setImageResource(iconResId)

                // The speed panel appears only for DOUBLE_YOUR_SPEED. It stays visible even when
                // additionalAttributes is null, and then its texts are not set by this bind.
                layoutSpeedBoost.visibility = if (it.type == AddOnType.DOUBLE_YOUR_SPEED) {
                    it.additionalAttributes?.let { attributes ->
                        tvCurrentSpeed.text = attributes.speedCurrent
                        tvCurrentSpeedUnit.text = attributes.speedUnitCurrent
                        tvDoubleSpeed.text = attributes.speedOffered
                        tvDoubleSpeedUnit.text = attributes.speedUnitOffered
                    }

                    View.VISIBLE
                } else {
                    View.GONE
                }

                tvSelectAddon.apply {
                    // Included wins over added for the label. Either one disables the button and
                    // dims it to half opacity.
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

                tvSelectAddon.setOnClickListener { _ ->
                    clickSelectButton(it)
                }
            }
        }
    }

    companion object
}

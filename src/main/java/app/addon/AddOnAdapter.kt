/*
 * Renders add-on offers as RecyclerView rows and turns taps on each row's button into select or
 * remove callbacks. The adapter holds the current list, which setAddOns replaces as a whole, and
 * each AddOnViewHolder fills one row from an AddOnItem. A row shows the title, an optional
 * description and bullet details, the price with an optional promotion and a struck-through list
 * price, a contract note, an icon, a speed block for speed-doubling add-ons and the action button.
 * The button flips the item's isSelected flag in place before calling the matching callback, so
 * the list returned by getAddOns reflects taps.
 */
package app.addon

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddOnItemBinding
import app.core.AddOnIconMapper
import om.awasr.R
import om.awasr.data.model.AddOnItem
import om.awasr.data.model.AddOnType
import om.awasr.data.model.PageEnum

class AddOnAdapter(
  private val onSelectAddon : (AddOnItem) -> Unit,
  private val onRemoveAddon : (AddOnItem) -> Unit,
) :
    RecyclerView.Adapter<AddOnAdapter.AddOnViewHolder>() {

    /**
     * Only setAddOns replaces this list, and it keeps the caller's item objects as they are, so a
     * tap on the row button mutates them in place.
     */
    private var addOns: List<AddOnItem> = emptyList()

    fun setAddOns(list: List<AddOnItem>?) {
        // A null list is treated as empty, giving zero rows; notifyDataSetChanged then rebinds
        // every visible row, since no diff is computed.
        this.addOns = list ?: emptyList()
        notifyDataSetChanged()
    }

    fun getAddOns(): List<AddOnItem> = addOns

    override fun getItemCount(): Int = addOns.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddOnViewHolder {
        val binding = AddOnItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AddOnViewHolder(binding, onSelectAddon, onRemoveAddon)
    }

    override fun onBindViewHolder(holder: AddOnViewHolder, position: Int) {
        holder.bind(addOns[position])
    }

    class AddOnViewHolder(
      private val binding: AddOnItemBinding,
      private val onSelectAddon: (AddOnItem) -> Unit,
      private val onRemoveAddon: (AddOnItem) -> Unit,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every optional view is set to VISIBLE or GONE on both branches because holders are
         * recycled; without that, a row first bound to an item with a description would keep
         * showing it for an item without one.
         */
        fun bind(addOnItem: AddOnItem) {
            // Title
            binding.tvTitle.text = addOnItem.title

            // Description
            val description =
                if (!addOnItem.description.isNullOrBlank()) addOnItem.description else null
            // A null or blank description hides the view instead of leaving an empty line.
            if (description != null) {
                binding.tvDescription.visibility = View.VISIBLE
                binding.tvDescription.text = addOnItem.description
            } else {
                binding.tvDescription.visibility = View.GONE
            }

            // Details List
            val details = addOnItem.detailList
            val isListEmpty = details.isNullOrEmpty()
            if (isListEmpty) {
                binding.tvDetailsList.visibility = View.GONE
            } else {
                binding.tvDetailsList.visibility = View.VISIBLE
                // Each detail becomes its own bulleted line, e.g. ["50 Mbps", "No contract"] gives
                // "• 50 Mbps" and then "• No contract" on the next line.
                binding.tvDetailsList.text = addOnItem.detailList.joinToString("\n") { "• $it" }
            }

            // Price + promotion
            binding.tvPrice.text = addOnItem.price?.priceFormatted

            // Runs after the price text is set; it only shows or hides the promotion text and
            // turns strike-through on tvPrice on or off.
            applyPromotion(
                promotionText = addOnItem.promotionText,
                promoTextView = binding.tvPromotionText,
                priceTextView = binding.tvPrice
            )

            // When a list price is present, the old price is shown struck through next to the
            // current one.
            if (addOnItem.listPrice != null) {
                binding.tvPackagePart0Price.text = addOnItem.listPrice?.priceFormatted
                binding.tvPackagePart0Price.paintFlags =
                    binding.tvPackagePart0Price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvPackagePart0Price.visibility = View.VISIBLE
            } else {
                binding.tvPackagePart0Price.visibility = View.GONE
            }

            binding.labelContract.text = addOnItem.price?.priceInfo
            // Hidden when price is null or its priceInfo is null or blank.
            binding.labelContract.visibility =
                if (addOnItem.price?.priceInfo.isNullOrBlank()) View.GONE else View.VISIBLE

            binding.addOnIcon.setImageResource(AddOnIconMapper.getIconResId(addOnItem.type))
            // The speed comparison block shows only for DOUBLE_YOUR_SPEED, and its four texts are
            // filled only when additionalAttributes is non-null.
            if (addOnItem.type == AddOnType.DOUBLE_YOUR_SPEED) {
                binding.layoutSpeedBoost.visibility = View.VISIBLE
                addOnItem.additionalAttributes?.let { attrs ->
                    binding.tvCurrentSpeed.text = attrs.speedCurrent
                    binding.tvCurrentSpeedUnit.text = attrs.speedUnitCurrent

                    binding.tvDoubleSpeed.text = attrs.speedOffered
                    binding.tvDoubleSpeedUnit.text = attrs.speedUnitOffered
                }
            } else {
                binding.layoutSpeedBoost.visibility = View.GONE
            }

            val isSelected = addOnItem.isSelected
            // Selected items get a filled button with the remove label, others an outlined select
            // button; the status block below may overwrite this text.
            if (isSelected) {
                binding.tvSelectAddon.text = binding.root.resources.getText(R.string.remove)
                binding.tvSelectAddon.setBackgroundResource(R.drawable.action_button_bg)
                binding.tvSelectAddon.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.bg_button
                    )
                )
            } else {
                binding.tvSelectAddon.text = binding.root.resources.getText(R.string.select_plan)
                binding.tvSelectAddon.setBackgroundResource(R.drawable.outline_button_bg)
                binding.tvSelectAddon.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.actionButtonBg
                    )
                )
            }

            // Runs after the selection styling so that it takes precedence: an included or already
            // added add-on gets a page-specific status text and a disabled, half-transparent
            // button. E.g. page ADD_ADDONS with isIncluded true shows extra_addon_in_prepay_tv,
            // and a page not listed here gets empty text.
            if (addOnItem.isIncluded || addOnItem.isAdded) {
                val statusText = when (addOnItem.page) {
                    PageEnum.UPGRADE_PLAN -> {
                        if(addOnItem.isIncluded)
                            itemView.context.getString(R.string.included_addon_cancel_tv)
                        else
                            itemView.context.getString(R.string.added_addon)
                    }
                    PageEnum.ADD_ADDONS -> {
                        if(addOnItem.isIncluded)
                            itemView.context.getString(R.string.extra_addon_in_prepay_tv)
                        else
                            itemView.context.getString(R.string.extra_addon_tv)
                    }
                    PageEnum.ORDER_FIBERNET -> {
                        if(addOnItem.isIncluded)
                            itemView.context.getString(R.string.az_included)
                        else
                            itemView.context.getString(R.string.az_already_added)
                    }
                    else -> {
                        ""
                    }
                }
                binding.tvSelectAddon.text = statusText
                binding.tvSelectAddon.isEnabled = false
                binding.tvSelectAddon.alpha = 0.5f
            } else {
                // Both properties are reset because a recycled holder may have been disabled for a
                // previous item.
                binding.tvSelectAddon.isEnabled = true
                binding.tvSelectAddon.alpha = 1.0f
            }

            // Toggles isSelected on the item itself and then calls onRemoveAddon or onSelectAddon.
            // No views change here, so the new label and colours appear on the next bind of this
            // item.
            binding.tvSelectAddon.setOnClickListener {
              if(addOnItem.isSelected){
                addOnItem.isSelected = false
                onRemoveAddon(addOnItem)
              }else{
                addOnItem.isSelected = true
                onSelectAddon(addOnItem)
              }

            }
        }

        /**
         * A promotion strikes through the regular price. Without one, the flag is cleared with
         * and-inv, so a recycled TextView doesn't keep the strike from a previously promoted item.
         */
        private fun applyPromotion(
            promotionText: String?,
            promoTextView: TextView,
            priceTextView: TextView
        ) {
            if (promotionText.isNullOrBlank()) {
                promoTextView.visibility = View.GONE
                priceTextView.paintFlags =
                    priceTextView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            } else {
                promoTextView.visibility = View.VISIBLE
                promoTextView.text = promotionText
                priceTextView.paintFlags =
                    priceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
    }
}

/*
 * Base info-box holder, used directly for general boxes and extended by the typed holders. bind
 * wraps itemView in the generic binding and picks an icon by box type. It then shows either the
 * description or a list of inflated rows, and routes taps to the deep-link router with the item's
 * type parsed as a URI. Subclasses replace bind entirely but can reuse addItemRows to fill a
 * container.
 */
package adapter.viewholders

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.DeepLinkRouter
import android.net.Uri
import om.awasr.R
import om.awasr.data.model.InfoBoxItem
import om.awasr.data.model.InfoBoxType
import om.awasr.data.model.ItemsModel
import app.binding.InfoBoxItemBinding

/**
 * Base holder for info boxes. Subclasses override bind for their own layouts.
 */
open class InfoBoxViewHolder(itemView: View, open val activity: Activity) :
    RecyclerView.ViewHolder(itemView) {
    private fun launchLink(infoboxItem: InfoBoxItem, view: View) {
          DeepLinkRouter.handleUri(activity, Uri.parse(infoboxItem.type.toString()))
    }

    /**
     * Clears the container first, so rebinding a recycled holder does not stack rows, and a null
     * list leaves it empty. Each item becomes one row with its badge in tv_value and its title in
     * tv_title, so three items give three rows.
     */
    fun addItemRows(llItemContainer: LinearLayout, items: List<ItemsModel>?) {
        llItemContainer.removeAllViews()
        items?.forEach { item ->
            val row = LayoutInflater.from(llItemContainer.context)
                .inflate(R.layout.item_info_boxes, null)

            row.findViewById<TextView>(R.id.tv_value).text = item.badge
            row.findViewById<TextView>(R.id.tv_title).text = item.title

            llItemContainer.addView(row)
        }
    }

    open fun bind(infoBoxItem: InfoBoxItem) {
        val binding = InfoBoxItemBinding.bind(itemView)

        // Types with no case here leave the icon from the item this holder last showed.
        when (infoBoxItem.type) {
            InfoBoxType.SUPPORT -> {
                binding.ivIcon.setImageResource(R.drawable.ic_support)
            }

            InfoBoxType.ORDERS -> {
                binding.ivIcon.setImageResource(R.drawable.ic_orders_history)
            }

            InfoBoxType.FIND_A_STORE -> {
                binding.ivIcon.setImageResource(R.drawable.ic_find_a_store)
            }

            InfoBoxType.SAVED_CARDS -> {
                binding.ivIcon.setImageResource(R.drawable.ic_card)
            }

            else -> {
            }
        }

        binding.tvTitle.text = infoBoxItem.title
        binding.tvFourGLTE.text = infoBoxItem.description

        // The rows replace the description: with items, the description is hidden, and with a null
        // or empty list, the rows are removed and the description is shown. Both branches set both
        // visibilities, so a recycled view never keeps the other state.
        if(!infoBoxItem.items.isNullOrEmpty()){
            binding.tvFourGLTE.visibility = View.GONE
            binding.llItemContainer.visibility = View.VISIBLE
            addItemRows(binding.llItemContainer, infoBoxItem.items)

        } else{
            binding.llItemContainer.removeAllViews()
            binding.llItemContainer.visibility = View.GONE
            binding.tvFourGLTE.visibility = View.VISIBLE
        }


        binding.root.setOnClickListener {
            launchLink(infoBoxItem, it)
        }
    }
}

/*
 * Supplies dropdown rows for a fixed list of plan items. Each row shows the name, the formatted
 * subscription id, a selected marker and a status label. getView inflates a row only when no
 * recycled view is given, keeps its four text views in a ViewHolder stored in the view's tag, and
 * sets every field again on each call.
 */
package subscription

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import om.awasr.R
import om.awasr.data.model.FibernetPlanItem

class SubscriptionAdapter(context: Context?, private val fibernetPlanList: List<FibernetPlanItem>) : BaseAdapter() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int =
            fibernetPlanList.size

    /**
     * Returns the position itself rather than the plan item, so callers receive an Int.
     */
    override fun getItem(position: Int): Any =
            position

    override fun getItemId(position: Int): Long =
            position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val item: View
        val holder: ViewHolder

        if (convertView == null) {
            // attachToRoot is false because the list attaches the returned view itself. The parent
            // is still passed so the row gets layout parameters.
            item = layoutInflater.inflate(R.layout.row_drop_down_fibernet, parent, false)

            holder = ViewHolder(
                    item.findViewById(R.id.rowDropDownFibernet_tvServiceName),
                    item.findViewById(R.id.rowDropDownFibernet_tvTariffId),
                    item.findViewById(R.id.rowDropDownFibernet_tvSelected),
                    item.findViewById(R.id.rowDropDownFibernet_tvStatus))
            item.tag = holder
        } else {
            item = convertView
            holder = item.tag as ViewHolder
        }

        val mItem = fibernetPlanList[position]

        holder.name.text = mItem.displayName
        holder.id.text = mItem.subscriptionIdFormatted
        // Visibility is set in both cases because a recycled row keeps whatever the previous item
        // set.
        holder.selected.visibility = if (!mItem.isSelected) View.GONE else View.VISIBLE
        holder.statusLabel.text = mItem.status?.value
        // The "#" is stripped and then added back, so "FF0000" and "#FF0000" both become
        // "#FF0000". Without a status colour the label keeps its own background.
        holder.statusLabel.backgroundTintList = mItem.status?.backgroundColorHex?.let { ColorStateList.valueOf(Color.parseColor("#${it.removePrefix("#")}")) }

        return item
    }

    data class ViewHolder(val name: TextView, val id: TextView, val selected: TextView, val statusLabel: TextView)
}

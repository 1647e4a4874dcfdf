/*
 * Shows a list of orders in a RecyclerView. setOrderList replaces the whole list,
 * onCreateViewHolder inflates one order row per holder with an inflater created on first use, and
 * onBindViewHolder hands the order at each position to OrderViewHolder.bind.
 */
package app.orders.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemOrderBinding
import om.awasr.data.model.OrderItem

class OrderListAdapter(private val context: Context) :
    RecyclerView.Adapter<OrderViewHolder>() {
    private var orderList: List<OrderItem> = emptyList()

    // region inflater
    private val inflater by lazy { createInflater() }
    private fun createInflater() = LayoutInflater.from(context)
    // endregion

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = ItemOrderBinding.inflate(inflater, parent, false)

        return OrderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(orderList[position])
    }

    override fun getItemCount(): Int {
        return orderList.size
    }

    fun setOrderList(orderList: List<OrderItem>) {
        this.orderList = orderList
        // Redraws every row, because no item-level change set is worked out.
        notifyDataSetChanged()
    }
}

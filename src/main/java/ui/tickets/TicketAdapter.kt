/*
 * Shows tickets in a RecyclerView: setTickets swaps in a new list, onCreateViewHolder inflates one
 * ImageTextListBinding row per holder, and onBindViewHolder passes the ticket at each position to
 * TicketViewHolder.bind.
 */
package ui.tickets

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextListBinding
import om.awasr.data.model.TicketItem

class TicketAdapter(private val activity: Activity) : RecyclerView.Adapter<TicketViewHolder>() {

    /**
     * Built on first use from the activity, then reused for every row.
     */
    private val inflater by lazy { LayoutInflater.from(activity) }
    private var ticketList = listOf<TicketItem>()

    override fun getItemCount() = ticketList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        val binding = ImageTextListBinding.inflate(inflater, parent, false)
        return TicketViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        holder.bind(ticketList[position])
    }

    fun setTickets(items: List<TicketItem>) {
        ticketList = items
        // No per-item change is computed, so every row is redrawn.
        notifyDataSetChanged()
    }
}

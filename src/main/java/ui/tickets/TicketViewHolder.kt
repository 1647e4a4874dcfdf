/*
 * Fills one ticket row's five text views from a TicketItem.
 */
package ui.tickets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextListBinding
import om.awasr.data.model.TicketItem

class TicketViewHolder(private val binding: ImageTextListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(ticketItem: TicketItem) {
        binding.thirdText.text = ticketItem.subject
        binding.secondText.text = ticketItem.message
        binding.firstText.text = ticketItem.modifiedFormatted
        binding.fifthText.text = ticketItem.displayStatus
        // Visibility is set in both branches because a recycled holder keeps the previous ticket's
        // state; GONE closes the gap a null or blank ID would leave.
        if (ticketItem.ticketId.isNullOrBlank()) {
            binding.fourthText.visibility = View.GONE
        } else {
            binding.fourthText.visibility = View.VISIBLE
            binding.fourthText.text = ticketItem.ticketId
        }
    }
}

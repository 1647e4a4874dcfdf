/*
 * Fills one transaction row with the amount and an optional strikethrough, a status icon, a title
 * and date line, and a click handler that reports the bound item.
 */
package app.transaction.list

import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageWithTwoTextsBinding
import om.awasr.R
import om.awasr.data.model.TransactionItem
import om.awasr.data.model.TransactionStatusDetail

class TransactionViewHolder(private val binding: ImageWithTwoTextsBinding, private val clickSelectButton: (TransactionItem) -> Unit) : RecyclerView.ViewHolder(binding.root) {
    
    companion object 

    fun bind(item: TransactionItem?) {
        // A null item leaves the row showing whatever it was last bound to.
        if (item != null) {
            binding.secondText.text = "${item.currencyIsocode} ${item.amountFormatted}"
            // A null strikethrough counts as false. The flag is cleared explicitly because a
            // reused row may still carry it from an earlier item.
            binding.secondText.paintFlags = if (item.strikethrough == true) {
                binding.secondText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                binding.secondText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            binding.image.setImageResource(
                when (item.transactionStatusDetail) {
                    // Only SUCCESFULL gets the success icon. Every other status, null included,
                    // shows cancel_icon.
                    TransactionStatusDetail.SUCCESFULL -> R.drawable.succesfull_payment_icon
                    else -> R.drawable.cancel_icon
                }
            )
            binding.firstText.text = binding.root.context.getString(R.string.transaction_info_format, item.bageTitle, item.dateFormatted)
            binding.root.setOnClickListener { clickSelectButton(item) }
        }
    }
}

/*
 * Fills one invoice row with the due date, number, amount, bill date and title. Taps on the
 * download image are sent to the callback the adapter supplies.
 */
package app.transaction.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImagePairFiveTextBinding
import om.awasr.R
import om.awasr.data.model.InvoiceItem

class InvoiceViewHolder (private val binding: ImagePairFiveTextBinding,
                            private val clickSelectButton: (InvoiceItem?) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    private fun onSelectClicked(item: InvoiceItem?, view: View) {
        clickSelectButton(item)
    }

    fun bind(item: InvoiceItem?) = with(binding) {
        fourthText.text = root.context.getString(R.string.list_text_due_date, item?.dueDateFormatted)
        thirdText.text = root.context.getString(R.string.list_text_invoice_number, item?.number)
        // The amount and currency are padded with a space on each side.
        firstText.text = " ${item?.amountFormatted} ${item?.currencyIso} "
        secondText.text = root.context.getString(R.string.list_text_bill_date, item?.billDateFormatted)
        fifthText.text = item?.title

        // Rows without a url hide the image, so they cannot start a download; a recycled holder
        // keeps its old listener, but a hidden image cannot be tapped.
        if (item?.url.isNullOrEmpty()) {
            secondImage.visibility = View.GONE
        } else {
            secondImage.visibility = View.VISIBLE
            secondImage.setOnClickListener {
                onSelectClicked(item, it)
            }
        }
    }
}

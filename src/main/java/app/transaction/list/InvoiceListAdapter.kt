/*
 * Shows a list of invoices as rows built by InvoiceViewHolder, and setInvoiceList replaces the
 * whole list and redraws it. A tap passes from the holder through onItemSelected to the callback
 * the fragment supplies, and after that every row is rebound.
 */
package app.transaction.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImagePairFiveTextBinding
import om.awasr.data.model.InvoiceItem

class InvoiceListAdapter(context: Context, private val clickSelectButton: (InvoiceItem?) -> Unit)
    : RecyclerView.Adapter<InvoiceViewHolder>() {

    /**
     * setInvoiceList stores the caller's list itself, so later changes to that list show up
     * only after the next notify.
     */
    private var invoiceList = ArrayList<InvoiceItem>()
    /**
     * Created on the first inflate, from the context given to the constructor.
     */
    private val inflater by lazy { LayoutInflater.from(context) }

    private fun onItemSelected(item: InvoiceItem?) {
        clickSelectButton(item)
        // Rebinds every visible row after the callback has run.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        val binding = ImagePairFiveTextBinding.inflate(inflater, parent, false)
        return InvoiceViewHolder(binding) {
            onItemSelected(it)
        }
    }

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        holder.bind(invoiceList[position])
    }

    override fun getItemCount(): Int {
        return invoiceList.size
    }

    fun setInvoiceList(invoiceList: ArrayList<InvoiceItem>) {
        this.invoiceList = invoiceList
        notifyDataSetChanged()
    }
}

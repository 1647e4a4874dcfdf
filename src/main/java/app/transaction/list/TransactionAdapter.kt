/*
 * Shows TransactionItem rows in a RecyclerView, each bound by a TransactionViewHolder over an
 * ImageWithTwoTextsBinding. A tap goes from the holder to onItemClick, which calls the constructor
 * callback and then redraws every row.
 */
package app.transaction.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageWithTwoTextsBinding
import om.awasr.data.model.TransactionItem

class TransactionAdapter(context: Context, private val clickSelectButton: (TransactionItem) -> Unit) : RecyclerView.Adapter<TransactionViewHolder>() {

    /**
     * The inflater is created on the first onCreateViewHolder call, from the constructor's
     * context.
     */
    private val inflater: LayoutInflater by lazy { createInflater(context)  }
    private var transactionList = ArrayList<TransactionItem>()

    fun setTransactionList(transactionList: ArrayList<TransactionItem>) {
        // The passed list is kept by reference rather than copied, and every row is rebound.
        this.transactionList = transactionList
        notifyDataSetChanged()
    }

    private fun createInflater(context: Context) = LayoutInflater.from(context)

    private fun onItemClick(item: TransactionItem) {
        clickSelectButton(item)
        // Rebinds all rows so that any change the callback made to the items shows up.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val transactionItem = transactionList.get(position)
        holder.bind(transactionItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val binding = ImageWithTwoTextsBinding.inflate(inflater, parent, false)
        return TransactionViewHolder(binding) { item -> onItemClick(item) }
    }

    override fun getItemCount(): Int {
        return transactionList.size
    }
}

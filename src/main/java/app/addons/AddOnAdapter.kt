/*
 * Shows a list of add-on items in a RecyclerView. The adapter inflates one AddOnItemBinding per
 * row and hands each row's item to AddOnViewHolder, together with the click callback it was built
 * with.
 */
package app.addons

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddOnItemBinding
import om.awasr.data.model.AddOnItem

class AddOnAdapter(
        context: Context,
        private val clickSelectButton: (item: AddOnItem) -> Unit
) : RecyclerView.Adapter<AddOnViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var addonList: ArrayList<AddOnItem> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddOnViewHolder {
        val itemBinding = AddOnItemBinding.inflate(inflater, parent, false)
        return AddOnViewHolder(itemBinding, clickSelectButton)
    }

    override fun getItemCount() = addonList.size

    override fun onBindViewHolder(holder: AddOnViewHolder, position: Int) {
        holder.bind(addonList[position])
    }

    /**
     * Keeps the passed list object itself rather than a copy, then redraws every row. An empty
     * list shows no rows.
     */
    fun setAddonList(addonList: ArrayList<AddOnItem>) {
        this.addonList = addonList
        notifyDataSetChanged()
    }

}

/*
 * Shows the customer's removable add-ons as a list of titled rows and reports a tap on any row to
 * the callback given at construction. The list is held by reference and replaced as a whole
 * through setAddonList, which redraws every row.
 */
package app.addons

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddonItemBinding
import om.awasr.data.model.AddOnItem

class ActiveAddonsAdapter(
    context: Context?,
    private val clickSelectButton: ((item: AddOnItem?) -> Unit)
): RecyclerView.Adapter<ActiveAddonsAdapter.AddonViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setAddonList is called; the caller's list is stored
     * as is, not copied.
     */
    private var addonList = ArrayList<AddOnItem>()
    private val inflater = LayoutInflater.from(context)

    inner class AddonViewHolder(private val binding: AddonItemBinding, private val clickSelectButton: ((item: AddOnItem?) -> Unit)): RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AddOnItem?)
        {
            binding.title.text = item?.title

            binding.root.run {
                // The whole row is the tap target, and the item passed to the callback may be null
                // because bind accepts null.
                setOnClickListener { clickSelectButton(item) }
            }
        }
    }

    override fun onBindViewHolder(holder: AddonViewHolder, position: Int) {
        holder.bind(addonList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddonViewHolder {
        return AddonViewHolder(AddonItemBinding.inflate(inflater, parent, false), clickSelectButton)
    }

    fun setAddonList(list: ArrayList<AddOnItem>){
        addonList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return addonList.size
    }

}

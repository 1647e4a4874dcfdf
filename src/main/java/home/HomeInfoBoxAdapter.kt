/*
 * Maps a list of InfoBoxItem to RecyclerView rows, with a layout and view holder per item type.
 * getItemViewType turns an item's InfoBoxType, and for add-ons the add-on's own type, into an int
 * view type. onCreateViewHolder switches on that int to inflate the matching binding and holder.
 * onBindViewHolder casts each holder to InfoBoxViewHolder and binds the item. setItems replaces
 * the whole list and redraws every row.
 */
package home

import adapter.viewholders.AddOnViewHolder
import adapter.viewholders.AttributesViewHolder
import adapter.viewholders.FibrenetViewHolder
import adapter.viewholders.InfoBoxViewHolder
import adapter.viewholders.LinkViewHolder
import adapter.viewholders.PriceViewHolder
import adapter.viewholders.SimpleViewHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddFibrenetBinding
import app.binding.AddOnItemBinding2
import app.binding.AttributesItemBinding
import app.binding.FibrenetPlanBinding
import app.binding.InfoBoxItemBinding
import app.binding.ItemBalanceBinding
import app.binding.ItemDiscoverAddOnsBinding
import app.binding.ItemSafeNetBinding
import om.awasr.data.model.AddOnType
import om.awasr.data.model.InfoBoxItem
import om.awasr.data.model.InfoBoxType

class HomeInfoBoxAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Lazy, so the inflater is built from the activity on the first onCreateViewHolder.
     */
    private val inflater by lazy { createInflater() }

    /**
     * Starts empty, so there are zero rows until setItems is called.
     */
    private var infoBoxItemList: List<InfoBoxItem> = emptyList()

    private fun createInflater(): LayoutInflater {
        return LayoutInflater.from(activity)
    }

    /**
     * Full redraw with no diffing; the annotation silences the lint warning for it.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<InfoBoxItem>) {
        infoBoxItemList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return infoBoxItemList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = infoBoxItemList[position]
        // An item with no type gets NONE's value.
        val type = item.type ?: return InfoBoxType.NONE.value
        // Add-ons split by add-on type: DOUBLE_YOUR_SPEED gives the DOUBLE_YOUR_SPEED view type,
        // AWASR_SAFENET gives SAFENET, and any other or a null addOn gives ADDON.
        return if (type == InfoBoxType.ADDON) {
            when (item.addOn?.type) {
                AddOnType.DOUBLE_YOUR_SPEED -> {
                    InfoBoxType.DOUBLE_YOUR_SPEED.value
                }
                AddOnType.AWASR_SAFENET -> {
                    InfoBoxType.SAFENET.value
                }
                else -> {
                    InfoBoxType.ADDON.value
                }
            }
        } else {
            type.value
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast requires each holder made in onCreateViewHolder to be an InfoBoxViewHolder; any
        // other holder class throws ClassCastException here.
        val infoBoxItem = infoBoxItemList[position]
        (holder as InfoBoxViewHolder).bind(infoBoxItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // FibrenetViewHolder takes two bindings with one left null: the add-fibrenet binding
            // here, the plan binding in the next branch.
            InfoBoxType.ADD_FIBERNET.value -> {
                FibrenetViewHolder(
                    fibrenetPlanBinding = null,
                    addFibrenetBinding = AddFibrenetBinding.inflate(inflater, parent, false),
                    activity = activity
                )
            }
            InfoBoxType.FIBERNET_PLAN.value -> {
                FibrenetViewHolder(FibrenetPlanBinding.inflate(inflater, parent, false), null, activity)
            }
            InfoBoxType.BALANCE.value -> {
                PriceViewHolder(ItemBalanceBinding.inflate(inflater, parent, false), activity)
            }
            InfoBoxType.ADDON.value -> {
                AddOnViewHolder(AddOnItemBinding2.inflate(inflater, parent, false), activity)
            }
            InfoBoxType.SAFENET.value -> {
                LinkViewHolder(ItemSafeNetBinding.inflate(inflater, parent, false), activity)
            }
            InfoBoxType.DOUBLE_YOUR_SPEED.value -> {
                AttributesViewHolder(AttributesItemBinding.inflate(inflater, parent, false), activity)
            }
            InfoBoxType.DISCOVER_ADDONS.value -> {
                SimpleViewHolder(ItemDiscoverAddOnsBinding.inflate(inflater, parent, false), activity)
            }
            else -> {
                // Any view type not matched above gets a plain InfoBoxViewHolder built on the
                // generic layout's root view.
                InfoBoxViewHolder(InfoBoxItemBinding.inflate(inflater, parent, false).root, activity)
            }
        }
    }
}

/*
 * Shows a title and description box that does not navigate on tap. Instead it posts an
 * InfoBoxHolder event carrying the item's type to the EventBus, for a subscriber to handle.
 */
package adapter.viewholders

import android.app.Activity
import android.view.View
import app.binding.ItemDiscoverAddOnsBinding
import app.events.EventBus
import app.events.InfoBoxHolder
import om.awasr.data.model.InfoBoxItem

class SimpleViewHolder(
    private val binding: ItemDiscoverAddOnsBinding,
    activity: Activity
) : InfoBoxViewHolder(binding.root, activity) {

    private fun postTypeEvent(infoboxItem: InfoBoxItem, view: View) {
        EventBus.post(InfoBoxHolder(infoboxItem.type))
    }

    override fun bind(infoBoxItem: InfoBoxItem) {
        binding.tvTitle.text = infoBoxItem.title
        binding.tvDescription.text = infoBoxItem.description

        binding.root.setOnClickListener {
            postTypeEvent(infoBoxItem, it)
        }
    }

}

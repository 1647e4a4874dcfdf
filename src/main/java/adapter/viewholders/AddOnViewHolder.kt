/*
 * Shows an add-on info box with its title, its description and an icon looked up from the add-on's
 * type. A tap sends the item's type, parsed as a URI, to the deep-link router.
 */
package adapter.viewholders

import android.app.Activity
import android.net.Uri
import android.view.View
import app.binding.AddOnItemBinding2
import app.core.AddOnIconMapper
import app.core.DeepLinkRouter
import om.awasr.data.model.InfoBoxItem

class AddOnViewHolder(
    private val binding: AddOnItemBinding2,
    activity: Activity
) : InfoBoxViewHolder(binding.root, activity) {

    private fun launchLink(infoboxItem: InfoBoxItem, view: View) {
         DeepLinkRouter.handleUri(activity, Uri.parse(infoboxItem.type.toString()))
    }

    override fun bind(infoBoxItem: InfoBoxItem) {
        binding.tvTitle.text = infoBoxItem.addOn?.title
        binding.tvFourGLTE.text = infoBoxItem.addOn?.description
        // If the add-on is null, a null type goes to the icon mapper, and both texts are set to
        // null.
        binding.ivIcon.setImageResource(
            AddOnIconMapper.getIconResId(infoBoxItem.addOn?.type)
        )

        binding.root.setOnClickListener {
            launchLink(infoBoxItem, it)
        }
    }
}

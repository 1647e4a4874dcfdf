/*
 * Shows a speed-upgrade info box with the current and offered speeds and their units, a fixed
 * speed icon and the add-on description. A tap sends the item's type, parsed as a URI, to the
 * deep-link router.
 */
package adapter.viewholders

import android.app.Activity
import android.net.Uri
import android.view.View
import app.binding.AttributesItemBinding
import app.core.DeepLinkRouter
import om.awasr.R
import om.awasr.data.model.InfoBoxItem

class AttributesViewHolder(
    private val binding: AttributesItemBinding,
    activity: Activity
) : InfoBoxViewHolder(binding.root, activity) {

    private fun launchLink(infoboxItem: InfoBoxItem, view: View) {
          DeepLinkRouter.handleUri(activity, Uri.parse(infoboxItem.type.toString()))
    }

    override fun bind(infoBoxItem: InfoBoxItem) {
        // The speed texts are written only when both the add-on and its attributes exist.
        // Otherwise these views keep whatever the last item bound to this recycled holder left in
        // them.
        infoBoxItem.addOn?.let {
            it.additionalAttributes?.let {
                binding.tvCurrentSpeed.text = it.speedCurrent
                binding.tvCurrentSpeedUnit.text = it.speedUnitCurrent
                binding.tvNewSpeed.text = it.speedOffered
                binding.tvNewSpeedUnit.text = it.speedUnitOffered
            }
        }
        binding.ivIcon.setImageResource(R.drawable.ic_speed)
        binding.tvFourGLTE.text = infoBoxItem.addOn?.description

        binding.root.setOnClickListener {
            launchLink(infoBoxItem, it)
        }
    }

}

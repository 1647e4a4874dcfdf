/*
 * Shows a SafeNet add-on box whose link area appears only while its attributes say it is active.
 * Tapping the link opens the portal address in a browsable view intent. Tapping elsewhere on the
 * card sends the item's type, parsed as a URI, to the deep-link router.
 */
package adapter.viewholders

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.binding.ItemSafeNetBinding
import app.core.DeepLinkRouter
import om.awasr.R
import om.awasr.data.model.AdditionalAttributes
import om.awasr.data.model.InfoBoxItem

class LinkViewHolder(
    private val binding: ItemSafeNetBinding,
    activity: Activity
) : InfoBoxViewHolder(binding.root, activity) {

    private fun openAttributeLink(attributes: AdditionalAttributes, view: View) {
        openUrl(attributes.safenetPortal)
    }

    private fun launchLink(infoboxItem: InfoBoxItem, view: View) {
          DeepLinkRouter.handleUri(activity, Uri.parse(infoboxItem.type.toString()))
    }

    /**
     * A null address is ignored. Otherwise an ACTION_VIEW intent with the BROWSABLE category is
     * started from the item view's context.
     */
    private fun openUrl(url: String?) {
        if (url != null) {
            val context = itemView.context
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }

    }

    override fun bind(infoBoxItem: InfoBoxItem) {
        binding.tvTitle.text = infoBoxItem.addOn?.title
        binding.tvDescription.text = infoBoxItem.addOn?.description

        val safenet = infoBoxItem.addOn?.additionalAttributes

        // A missing attributes object counts as inactive, so the link area is hidden.
        if (safenet != null && safenet.isActive) {
            binding.layLink.visibility = View.VISIBLE

            binding.tvActiveDate.text = safenet.safenetActiveDate

            // The listener captures this bind's attributes, and each rebind replaces it with one
            // for the current item.
            binding.tvLink.setOnClickListener {
                openAttributeLink(safenet, it)
            }
        } else {
            binding.layLink.visibility = View.GONE
        }

        binding.ivIcon.setImageResource(R.drawable.ic_shield)

        binding.root.setOnClickListener {
            launchLink(infoBoxItem, it)
        }

    }

}

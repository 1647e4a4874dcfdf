/*
 * Shows either a fibrenet plan card or an add-fibrenet prompt, depending on which binding the
 * holder was built with. The root view comes from the plan binding when it is present, else from
 * the add binding, so at least one binding must be non-null or construction throws. bind fills in
 * the plan name, the formatted price and a theme image, or else the prompt title. It then sets a
 * listener on each root that is present, and the listener sends the item's type, parsed as a URI,
 * to the deep-link router.
 */
package adapter.viewholders

import android.app.Activity
import android.net.Uri
import android.view.View
import app.binding.AddFibrenetBinding
import app.binding.FibrenetPlanBinding
import app.core.DeepLinkRouter
import om.awasr.R
import om.awasr.data.model.FibernetPlanType
import om.awasr.data.model.InfoBoxItem

class FibrenetViewHolder(
    private val fibrenetPlanBinding: FibrenetPlanBinding?,
    private val addFibrenetBinding: AddFibrenetBinding?,
    override val activity: Activity
) : InfoBoxViewHolder(fibrenetPlanBinding?.root ?: addFibrenetBinding!!.root, activity) {

    private fun launchPlanLink(infoboxItem: InfoBoxItem, view: View) {
         DeepLinkRouter.handleUri(activity, Uri.parse(infoboxItem.type.toString()))
    }

    private fun launchAddFibrenetLink(infoboxItem: InfoBoxItem, view: View) {
         DeepLinkRouter.handleUri(activity, Uri.parse(infoboxItem.type.toString()))
    }
    override fun bind(infoBoxItem: InfoBoxItem) {
        // If the item has no plan, the plan views keep the contents of the item last bound to this
        // recycled holder.
        fibrenetPlanBinding?.let { binding ->
            infoBoxItem.fibernetPlan?.let { fibernetPlan ->
                binding.tvTitle.text = fibernetPlan.productName
                binding.tvPrice.text = fibernetPlan.price?.priceFormatted

                // Any theme other than BASIC, PLUS or ULTRA falls back to the empty image, so each
                // plan card always gets some background.
                when (fibernetPlan.productTheme) {
                    FibernetPlanType.BASIC -> {
                        binding.ivPlanImage.setBackgroundResource(R.drawable.ic_fibrenet_basic)
                    }

                    FibernetPlanType.PLUS -> {
                        binding.ivPlanImage.setBackgroundResource(R.drawable.ic_fibrenet_plus)
                    }

                    FibernetPlanType.ULTRA -> {
                        binding.ivPlanImage.setBackgroundResource(R.drawable.ic_fibrenet_ultra)
                    }

                    else -> {
                        binding.ivPlanImage.setBackgroundResource(R.drawable.ic_fibrenet_empty)
                    }
                }
            }
        }

        // The "add fibrenet" title is only shown when there is no plan layout
        if (fibrenetPlanBinding == null) {
            addFibrenetBinding?.let { binding ->
                binding.tvTitle.text = infoBoxItem.title
            }
        }


        fibrenetPlanBinding?.root?.setOnClickListener {
            launchPlanLink(infoBoxItem, it)
        }

        // When both bindings are present, both roots get listeners, and they route the same way.
        addFibrenetBinding?.root?.setOnClickListener {
            launchAddFibrenetLink(infoBoxItem, it)
        }
    }

}

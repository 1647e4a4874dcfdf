/*
 * Shows a balance box with a title, plus the amount and currency taken from the item's price
 * model. A tap sends the item's type, parsed as a URI, to the deep-link router.
 */
package adapter.viewholders

import android.app.Activity
import android.net.Uri
import android.view.View
import app.binding.ItemBalanceBinding
import app.core.DeepLinkRouter
import om.awasr.data.model.InfoBoxItem

class PriceViewHolder(
    private val binding: ItemBalanceBinding,
    activity: Activity
) : InfoBoxViewHolder(binding.root, activity) {

    private fun launchLink(infoboxItem: InfoBoxItem, view: View) {
         DeepLinkRouter.handleUri(activity, Uri.parse(infoboxItem.type.toString()))
    }

    override fun bind(infoBoxItem: InfoBoxItem) {
        // A null title leaves the earlier text in place rather than clearing it.
        infoBoxItem.title?.let {
            binding.tvTitle.text = infoBoxItem.title
        }

        // A missing price model or amount sets null text. Otherwise the amount is shown in its
        // default string form, with no formatting.
        binding.tvCurrencyValue.text = infoBoxItem.priceModel?.amount?.toString()
        binding.tvCurrency.text = infoBoxItem.priceModel?.currency

        binding.root.setOnClickListener {
            launchLink(infoBoxItem, it)
        }

    }

}

/*
 * Builds one card view per plan for the pager, filling the name, speed, prices, tax, promotion and
 * a theme background from the plan item. Each card is added to the container and returned as its
 * own page key, which isViewFromObject compares by identity and destroyItem removes. Tapping a
 * card's select area reports its position to clickSelectPlan.
 */
package plans

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.binding.PlanItemBinding
import app.ui.extensions.inflateFeatureItems
import om.awasr.R
import om.awasr.data.model.FibernetPlanItem
import om.awasr.data.model.FibernetPlanType

class PlanPagerAdapter(
    private val context: Context?,
    private val planList: List<FibernetPlanItem>,
    private val clickSelectPlan: (Int) -> Unit,
) : PagerAdapter() {
    override fun getCount() = planList.size

    /**
     * The page key is the root view returned by instantiateItem, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = PlanItemBinding.inflate(LayoutInflater.from(context), container, false)
        val planItem = planList[position]
        binding.llPropertyContainer.inflateFeatureItems(planItem.features, 2131492993)
        binding.tvPlanName.text = planItem.productName
        planItem.speed?.let {
            binding.tvSpeedValue.text = it.speedStringValue
            binding.tvSpeedUnit.text = it.unit
        }

        // The original price is shown only when the list price has an amount, for example 20 shows
        // "20"; otherwise it is GONE and takes no space.
        binding.tvOriginalPrice.run {
            if (planItem.listPrice?.amount != null) {
                text = planItem.listPrice?.amount.toString()
                visibility = View.VISIBLE
            } else
                visibility = View.GONE
        }
        binding.tvCurrency.text = planItem.price?.currency
        binding.tvPrice.text = planItem.price?.amount.toString()
        binding.tvPriceInfo.text = planItem.price?.priceInfo

        // position is captured for each card, so the callback receives this card's index into
        // planList.
        binding.layoutSelect.setOnClickListener { clickSelectPlan(position) }
        // The tax row appears only for a non-empty percentage, for example "5" is shown as "5%".
        if (planItem.price?.taxPercentage.isNullOrEmpty()) {
            binding.layoutTaxInfo.visibility = View.GONE
        } else {
            binding.layoutTaxInfo.visibility = View.VISIBLE
            binding.tvTaxPercentage.text = planItem.price?.taxPercentage + "%"
        }

        // INVISIBLE keeps the promotion area's space, so cards with and without a promotion keep
        // the same height.
        if (planItem.promotion?.text == null) {
            binding.llPromotion.visibility = View.INVISIBLE
        } else {
            binding.tvPromotionText.text = planItem.promotion?.text
            // The sub-text view may be missing from the inflated layout, so it is touched only
            // when present; an empty or null sub-text hides it.
            if (binding.tvPromotionSubText != null) {
                if (planItem.promotion?.subText.isNullOrEmpty())
                    binding.tvPromotionSubText.visibility = View.GONE
                else {
                    binding.tvPromotionSubText.visibility = View.VISIBLE
                    binding.tvPromotionSubText.text = planItem.promotion?.subText
                }
            }
        }
        val planType = planItem.productTheme
        // GIGA, PLUS and ULTRA get their own card background, and any other theme, null included,
        // gets the fallback drawable.
        val backgroundResource =
            when (planType) {
                FibernetPlanType.GIGA -> R.drawable.hs_card_giga_background
                FibernetPlanType.PLUS -> R.drawable.hs_card_plus_background
                FibernetPlanType.ULTRA -> R.drawable.hs_card_ultra_background
                else -> R.drawable.hs_card_super_op_background
            }
        binding.cardView.setBackgroundResource(backgroundResource)
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // The object is always the root view added in instantiateItem, so the cast to View holds
        // for this adapter.
        container.removeView(view as View)
    }
}

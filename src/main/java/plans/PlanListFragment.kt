/*
 * Shows fibre plans as swipeable cards and drives plan purchase through a CheckoutViewModel
 * obtained from the hosting activity. setupView binds the layout, subscribes to the view model's
 * plan list and to CartHolder and AddPlanHolder events, then requests plans. The response fills
 * the term radio group and the pager. Choosing a term stores it and reloads the plans. Tapping a
 * card builds a BundleProductRequest kept in productRequest, then either adds it at once or
 * refreshes the cart first so that onCartLoaded adds it. A successful add opens the add-on list.
 */
package plans

import app.addon.AddonListFragment
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.binding.PagerBinding
import app.checkout.CheckoutViewModel
import app.checkout.request.BundleProductRequest
import app.events.AddPlanHolder
import app.events.CartHolder
import app.events.EventBus
import app.transform.CardStackTransformer
import om.awasr.R
import om.awasr.data.model.FibernetPlanItem
import om.awasr.data.model.FibernetPlanType
import om.awasr.data.model.response.PlanListResponse
import om.awasr.data.model.response.PromotionTerm
import om.awasr.ui.newfibrenet.addon.AddonActionType
import om.awasr.view.stackviewpager.AWStackViewPager
import ui.base.BaseActivity
import ui.base.BaseFragment

open class PlanListFragment : BaseFragment() {
    private var productRequest: BundleProductRequest? = null
    /**
     * Lazy, so the view model is fetched on first use, which is in setupView, when the fragment
     * already has an activity.
     */
    private val viewModel by lazy { createViewModel() }

    override fun getLayoutId(): Int = R.layout.hs_plan_list_layout

    /**
     * Set in setupView and cleared in onDestroyView, and requireBinding reads it, so view access
     * only works between those two calls.
     */
    private var _binding: PagerBinding? = null

    protected fun setBinding(binding: PagerBinding?) {
        this._binding = binding
    }

    override fun onFragmentReady() {
        setToolbarTitle(getString(R.string.str_lbl_choose_plan))
    }

    // Skips saving the fragment state.
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun setupView(rootView: View) {
        // Binding must be set first, because every later step reaches the views through
        // requireBinding.
        _binding = PagerBinding.bind(rootView)
        onFragmentReady()
        observeViewModel()
        reloadPlans()
        bindTermSelector()
    }

    private fun showPromotionTerms(terms: ArrayList<PromotionTerm>) {
        // Each term becomes a pair of its label and whether it is pre-selected, in promotionTerms
        // order; onPromotionTermSelected relies on that order to map a radio index back to a term.
        val termsList = terms.map { it.termText to it.selected }
        requireBinding().tabGroup.setOptions(termsList)
    }

    private fun reloadPlans() {
        showProgress()
        viewModel.loadPlans()
    }

    private fun bindTermSelector() {
        requireBinding().tabGroup.setOnCheckedChangeListener { group, checkedId -> onPromotionTermSelected(group, checkedId) }
    }

    private fun onPromotionTermSelected(
        group: RadioGroup,
        checkedId: Int
    ) {
        // The checked button's position in the group is the index into promotionTerms, and -1
        // means the id is not a child, so nothing happens. For example, checking the second button
        // gives index 1 and stores promotionTerms[1].term.
        val index = group.indexOfChild(group.findViewById<RadioButton>(checkedId))
        if (index > -1) {
            // If there is no response or term list, term is null and storePromotionTerm receives
            // null before the plans reload.
            val term = viewModel.planListResponse.value?.promotionTerms?.get(index)
            viewModel.storePromotionTerm(term?.term)
            reloadPlans()
        }
    }

    private fun observeViewModel() {
        viewModel.planListResponse.observe(this) { onPlanListLoaded(it) }
        with(compositeDisposable) {
            add(EventBus.observe(CartHolder::class.java)
                .subscribe { onCartLoaded(it) })
            add(EventBus.observe(AddPlanHolder::class.java)
                .subscribe { onPlanAdded(it) })
        }
    }

    private fun onPlanListLoaded(planListResponse: PlanListResponse) {
        dismissProgress()
        // A response with promotion terms ends the progress shown by reloadPlans or by a term
        // change.
        updateTermSelectorVisibility(planListResponse.promotionTerms)
        planListResponse.promotionTerms?.let { showPromotionTerms(it) }
        planListResponse.plans?.let { showPlanList(it) }
    }

    private fun onCartLoaded(cartHolder: CartHolder) {
        showProgress()
        // The progress is shown even when no card has been tapped yet, because productRequest is
        // then null and nothing is added.
        productRequest?.let { viewModel.addPlan(it) }
    }

    private fun onPlanAdded(addPlanEvent: AddPlanHolder) {
        dismissProgress()
        startFragment(
            AddonListFragment.newInstance(
                addPlanEvent.addPlanResponse?.addons,
                AddonActionType.ADD_ADDON,
                null
            ), true
        )
    }

    fun showPlanList(planList: List<FibernetPlanItem>) {
        val pageIndicator = requireBinding().pageIndicator
        val viewPager = requireBinding().pager
        // Keeps four pages on each side of the current one instantiated, so swiping between nearby
        // cards does not re-inflate them.
        viewPager.offscreenPageLimit = 4
        viewPager.setScrollDurationFactor(300)
        val transformer = CardStackTransformer(viewPager.context)

        // true makes ViewPager draw pages in reverse order, so earlier cards are drawn over later
        // ones while the transformer stacks them.
        viewPager.setPageTransformer(true, transformer)
        val pageChangeListener = PlanPageChangeListener(planList, this, viewPager)
        viewPager.setOnPageChangeListener(pageChangeListener)

        viewPager.adapter =
            PlanPagerAdapter(viewPager.context, planList) { position: Int ->
                val selectedItem = planList[position]
                // Kept for onCartLoaded, which adds the plan once a CartHolder event
                // arrives; removeCurrentProducts replaces whatever the cart already holds.
                productRequest = BundleProductRequest().apply {
                    productCode = selectedItem.productCode
                    bundleNo = viewModel.planListResponse.value?.bundleId
                    bundleTemplateId = selectedItem.bundleTemplateId
                    removeCurrentProducts = true
                    numberToCalculate = 1
                }
                submitPlanSelection(selectedItem)
            }
        // ViewPager does not report the initial page, so the listener is called once after the
        // adapter is set, and the indicator colour matches the first visible card.
        requireBinding().pager.post {
            pageChangeListener.onPageSelected(requireBinding().pager.currentItem)
        }

        pageIndicator.setViewPager(viewPager)
    }

    private fun updateTermSelectorVisibility(list: List<PromotionTerm>?) {
        // For example, two terms give VISIBLE, while null, empty or a single term give GONE, even
        // though a single term is still put into the group.
        requireBinding().tabGroup.visibility = if (list != null && list.size > 1) View.VISIBLE else View.GONE
    }

    /**
     * Open so subclasses can change what a tap does; the adapter callback has already stored
     * productRequest for this plan before calling it.
     */
    open fun submitPlanSelection(plan: FibernetPlanItem) {
        showProgress()
        // Without a cart, only a cart refresh starts here; the plan is added by
        // onCartLoaded when the CartHolder event comes in.
        if (viewModel.createCartResponse.value == null) {
            viewModel.refreshCart()
        } else
            productRequest?.let { viewModel.addPlan(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, requireBinding throws, so no callback may touch the views once the view is
        // destroyed.
        this._binding = null
    }

    private fun requireBinding(): PagerBinding {
        return _binding!!
    }

    private fun createViewModel(): CheckoutViewModel {
        // The cast throws if the fragment is hosted by an activity that is not a BaseActivity.
        return getActivityViewModel(activity as BaseActivity, CheckoutViewModel::class.java)
    }

    class PlanPageChangeListener(
        private val planList: List<FibernetPlanItem>,
        private val fragment: PlanListFragment,
        private val pager: AWStackViewPager
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Positions outside the list are ignored. ULTRA, GIGA and PLUS get their own indicator
            // colour, and any other theme, null included, gets the blue fallback.
            if (position in planList.indices) {
                val planType = planList[position].productTheme
                fragment.requireBinding().pageIndicator.setFillColor(
                    ContextCompat.getColor(
                        pager.context, when (planType) {
                            FibernetPlanType.ULTRA -> R.color.hs_color_ultra
                            FibernetPlanType.GIGA -> R.color.hs_color_giga
                            FibernetPlanType.PLUS -> R.color.hs_green_plus
                            else -> R.color.hs_blue
                        }
                    )
                )
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    companion object FACTORY {
        fun newInstance() = PlanListFragment()
    }
}

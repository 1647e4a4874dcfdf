/*
 * Shows the active subscription's plan card, account rows and free-months voucher, and launches
 * the upgrade-plan and add-add-on flows. Subscription data comes from the activity-scoped
 * DashboardViewModel. A RefreshEvent or a subscriptionId change reloads it at once only when the
 * host stack holds one screen; otherwise isRefreshPending defers the reload to onFragmentReady.
 * The upgrade and add-add-on taps show progress and start a fetch. Their observers then dismiss
 * the progress and open PlanAndAddonActivity with the result. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package om.awasr.ui.myplan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.DetailBinding
import app.addons.AddonsViewModel
import app.core.SessionStore
import app.events.EventBus
import app.events.RefreshEvent
import app.response.ModifiableAddOnsResponse
import app.checkout.model.ResponseModel
import app.ui.extensions.inflateFeatureItems
import om.awasr.R
import om.awasr.data.model.AccountDetailItem
import om.awasr.data.model.FibernetPlanType
import om.awasr.data.model.Voucher
import om.awasr.data.model.response.GetModifiablePlansResponse
import om.awasr.data.model.response.SubscriptionResponse
import om.awasr.ui.main.MainActivity
import om.awasr.viewmodel.ModifiablePlansViewModel
import subscription.DashboardViewModel
import ui.base.BaseActivity
import ui.base.BaseFragment
import ui.base.MultiStackActivity

/**
 * A simple [Fragment] subclass.
 */
class MyPlanFragment: BaseFragment() {
    companion object Factory {
        fun newInstance(): MyPlanFragment = MyPlanFragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws if read outside that
     * window.
     */
    private var _binding: DetailBinding? = null

    override fun getLayoutId() = R.layout.detail

    private val binding get() = _binding!!

    /**
     * True when a refresh signal arrived while another screen was stacked above this one;
     * onFragmentReady consumes it.
     */
    private var isRefreshPending = false

    /**
     * Activity-scoped, so the subscription it loads is shared with other fragments of the same
     * activity. The two view models below are scoped to this fragment.
     */
    private val viewModel: DashboardViewModel by lazy { createViewModel() }

    private val upgradePlanViewModel: ModifiablePlansViewModel by lazy { createUpgradeViewModel() }

    private val viewModelAddonTab: AddonsViewModel by lazy { createAddonViewModel() }

    /**
     * The progress shown here is dismissed in onSubscriptionLoaded.
     */
    private fun refreshData() {
        showProgress()
        viewModel.fetchSubscription()
    }

    private fun observeViewModels() {
        // Bound to viewLifecycleOwner, so these observers stop when the view is destroyed and are
        // added again on the next setupView.
        viewModel.subscriptionResponse.observe(viewLifecycleOwner) { response -> onSubscriptionLoaded(response) }
        // The emitted id is ignored; any new value just counts as a refresh signal.
        viewModel.subscriptionId.observe(viewLifecycleOwner) { value -> onRefreshSignal(value) }

        upgradePlanViewModel.getModifiablePlansResponse().observe(viewLifecycleOwner) { event ->
            onUpgradePlansLoaded(event)
        }

        viewModelAddonTab.modifiableAddonsResponse.observe(viewLifecycleOwner) { event ->
            onAddonListReady(event)
        }

        // A plan or add-on change submitted on another screen reloads the subscription, at once
        // while this tab is on show, else when it is shown again.
        compositeDisposable.add(EventBus.observe(RefreshEvent::class.java).subscribe { onRefreshSignal(null) })
    }

    /**
     * Ends the progress shown by onAddAddonClick and opens the host on the add-on list with no
     * plans.
     */
    private fun onAddonListReady(response: ResponseModel<ModifiableAddOnsResponse>) {
        dismissProgress()
        // Null entries in availableAddOnsList are dropped. If data or the list is null, the add-on
        // extra is null. Because the plans list is null, PlanAndAddonActivity falls through to
        // AddonFragment.
        startActivity(PlanAndAddonActivity.createIntent(
            context = context,
            fragment = "addon.fragment",
            plansList = null,
            addOnsList = response.data?.availableAddOnsList?.filterNotNull()?.let { ArrayList(it) },
        ))
    }

    private fun onSubscriptionLoaded(response: SubscriptionResponse) {
        dismissProgress()
        // The scroll view stays invisible from setupView until the first subscription arrives, so
        // empty placeholders are never shown.
        binding.scrollView.visibility = View.VISIBLE
        bindPlanDetails(response)
        bindAccountDetails(response.accountDetails)
        bindVouchers(response.voucherList)
    }

    private fun onRefreshSignal(value: String?) {
        // A stack size of 1 means this tab's root is on top, so it reloads now. For example, with
        // a pushed screen the size is 2, so the flag is set and the reload waits for
        // onFragmentReady. A host that is not a MultiStackActivity gives null, which also defers.
        if ((activity as? MultiStackActivity)?.getStackSize() == 1) {
            refreshData()
        } else {
            isRefreshPending = true
        }
    }

    private fun onUpgradePlansLoaded(response: ResponseModel<GetModifiablePlansResponse>) {
        dismissProgress()
        // The "plan.fragment" key makes PlanAndAddonActivity open UpgradePlanFragment with
        // upgradablePlansList.
        startActivity(PlanAndAddonActivity.createIntent(
            context = context,
            fragment = "plan.fragment",
            plansList = response.data?.upgradablePlansList,
            addOnsList = null,
        ))
    }

    private fun bindAccountDetails(list: List<AccountDetailItem>?) {
        // Clears earlier rows so that a reload replaces the list instead of adding to it.
        binding.rowOne.removeAllViews()

        list?.forEach {
            // Inflated against rowOne for its layout params but not attached, so addView below
            // adds each row once.
            val row = LayoutInflater.from(context).inflate(
                R.layout.list_item_plan_detail,
                binding.rowOne,
                false
            )

            row.findViewById<TextView>(R.id.text_one).text = it.key
            row.findViewById<TextView>(R.id.text_two).text = it.value
            binding.rowOne.addView(row)
        }
    }

    private fun bindPlanDetails(response: SubscriptionResponse) {
        // With no plan, the card keeps whatever was bound before.
        response.plan?.let { plan ->

            binding.llPropertyContainer.inflateFeatureItems(plan.features, R.layout.list_item_info)

            binding.textFour.setText(plan.productName)
            binding.textThree.text = plan.price?.priceFormatted

            plan.speed?.let {
                binding.textSix.text = it.speedStringValue
                binding.textFive.text = it.unit
            }

            if (response.downloadSpeed.isNullOrEmpty()) {
                binding.textTwo.visibility = View.GONE
            }

            // An empty upload speed hides both the divider and its label.
            if (response.uploadSpeed.isNullOrEmpty()) {
                binding.divider.visibility = View.GONE
                binding.textEight.visibility = View.GONE
            }

            binding.textTwo.text = getString(R.string.value_download_speed, response.downloadSpeed)
            binding.textEight.text = getString(R.string.value_upload_speed, response.uploadSpeed)

            var backgroundId = 0
            var textColorId = 0

            // The theme picks the card gradient and the colour of the two action texts. For
            // example, ULTRA gives the ultra gradient with grayish violet. Null and any unlisted
            // theme use the default gradient with translucent blue.
            when (plan.productTheme) {
                FibernetPlanType.PLUS -> {
                    backgroundId = R.drawable.bg_gradient_plan_plus
                    textColorId = R.color.color_translucent_white
                }

                FibernetPlanType.ULTRA -> {
                    backgroundId = R.drawable.bg_gradient_plan_ultra
                    textColorId = R.color.color_grayish_violet
                }

                FibernetPlanType.GIGA -> {
                    backgroundId = R.drawable.bg_gradient_plan_gigasemi
                    textColorId = R.color.color_semi_gray
                }

                else -> {
                    backgroundId = R.drawable.bg_gradient_plan
                    textColorId = R.color.color_translucent_blue_two
                }
            }

            // requireContext throws if the fragment is no longer attached.
            binding.panel.background = ContextCompat.getDrawable(requireContext(), backgroundId)

            // Without a context, the action texts keep their current colour.
            context?.let {
                binding.textSeven.setTextColor(ContextCompat.getColor(it, textColorId))
                binding.textOne.setTextColor(ContextCompat.getColor(it, textColorId))
            }
        }
    }

    private fun onUpgradeClick(view: View) {
        showProgress()
        // Takes the subscriptionId of the first selected plan in SessionStore. If no plan is
        // selected or the list is null, null is passed on.
        val currentPlanId = SessionStore.plans?.filter { it.isSelected }?.firstOrNull()?.subscriptionId
        upgradePlanViewModel.fetchModifiablePlans(currentPlanId)
    }

    private fun onAddAddonClick(view: View) {
        showProgress()
        // The subscription id is read from MainActivity's view model, so this tap needs a
        // MainActivity host.
        viewModelAddonTab.fetchAddons((activity as MainActivity).mainViewModel.subscriptionId.value, "fibernetplan")
    }

    /**
     * Switches the host to its add-ons tab instead of opening a new screen.
     */
    private fun onAddonUsageClick(view: View) { selectTab(MainActivity.TAB_ADDONS) }

    private fun bindVouchers(list: ArrayList<Voucher>?) {
        if(list.isNullOrEmpty()) {
            binding.rowFour.visibility = View.GONE
        } else {
            // Only the first voucher is shown.
            val monthsFree = list[0].monthsFree
            // For zero or fewer free months, the row's visibility is left as it was. Otherwise
            // monthsFree picks the plural form and fills the text; for example, 3 selects the form
            // for 3 and formats 3.
            if(monthsFree > 0) {
                binding.rowFour.visibility = View.VISIBLE
                binding.textNine.text = resources.getQuantityString(
                    R.plurals.label_voucher_description,
                    monthsFree,
                    monthsFree
                )
            }
        }
    }

    private fun createUpgradeViewModel(): ModifiablePlansViewModel
            = getViewModel(ModifiablePlansViewModel::class.java)

    private fun createAddonViewModel(): AddonsViewModel
            = getViewModel(AddonsViewModel::class.java)
    private fun createViewModel(): DashboardViewModel
            = getActivityViewModel(activity as BaseActivity, DashboardViewModel::class.java)

    override fun onFragmentReady() {
        // Runs a deferred refresh once and then clears the flag, so later calls do nothing until
        // another signal is deferred.
        if(isRefreshPending) {
            refreshData()
            isRefreshPending = false
        }
    }

    override fun setupView(view: View) {
        // Observers are registered on each view setup, which pairs with their viewLifecycleOwner
        // binding.
        observeViewModels()
        binding.scrollView.visibility = View.INVISIBLE
        binding.textOne.setOnClickListener(::onUpgradeClick)
        binding.textSeven.setOnClickListener(::onAddAddonClick)
        binding.rowThree.setOnClickListener(::onAddonUsageClick)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Not attached to container; the framework adds the returned root itself.
        _binding = DetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

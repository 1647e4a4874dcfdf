/*
 * Shows a list of add-ons in a RecyclerView and runs one of two flows, chosen by a flag stored in
 * the arguments. In the ordering flow, each add or remove callback from the adapter sends a bundle
 * request through the activity-scoped CheckoutViewModel at once. In the upgrade flow, toggles only
 * call onSelectionChanged, and the Next button runs a two-step call on AddonsViewModel: first a
 * review, then, after the user confirms the review dialog, a submit. Fresh add-on lists arrive as
 * AddonListHolder events on the EventBus. A successful submit opens a success screen for a result,
 * and returning from it closes the activity.
 */
package app.addon

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.addons.AddonsViewModel
import app.binding.NestedScrollBinding
import app.checkout.CheckoutViewModel
import app.checkout.request.BundleProductRequest
import app.checkout.request.BundleRequest
import app.core.Dimens
import app.core.SessionStore
import decoration.SpacingItemDecoration
import app.dialog.AppDialogs
import app.events.AddonListHolder
import app.events.EventBus
import app.order.confirm.ConfirmOrderFragment
import location.ui.NavDestinations
import om.awasr.R
import om.awasr.data.model.AddOnItem
import om.awasr.data.model.ModificationAddOnItem
import om.awasr.data.model.ModificationPlanItem
import om.awasr.data.model.ModificationType
import om.awasr.data.model.OrderSummaryEditType
import om.awasr.data.model.PageEnum
import om.awasr.data.model.StatusType
import om.awasr.ui.base.SuccessActivity
import om.awasr.ui.newfibrenet.FibrenetActivity
import om.awasr.ui.newfibrenet.addon.AddonActionType
import ui.base.BaseActivity
import ui.base.BaseFragment

open class AddonListFragment : BaseFragment() {

    companion object Factory {
        private const val KEY_ADDON_LIST = "key.addon.list"
        private const val KEY_ADDON_IS_UPGRADE = "key.addon.isupgrade"
        private const val KEY_ADDON_PRODUCT_CODE = "key.addon.productcode"

        /**
         * Each item's page is set to match the action type before the list is packed, so the
         * caller's own items are changed. A null list is stored as null. The upgrade flag is true
         * only for UPGRADE_PLAN.
         */
        fun newInstance(
            addonList: ArrayList<AddOnItem>?,
            actionType: AddonActionType,
            productCode: String?
        ): AddonListFragment {
            val addonListFragment = AddonListFragment()
            val args = Bundle()

            when (actionType) {
                AddonActionType.ADD_ADDON -> addonList?.forEach { it.page = PageEnum.ORDER_FIBERNET }
                AddonActionType.UPGRADE_PLAN -> addonList?.forEach { it.page = PageEnum.UPGRADE_PLAN }
            }
            args.putParcelableArrayList(KEY_ADDON_LIST, addonList)
            args.putBoolean(KEY_ADDON_IS_UPGRADE, actionType == AddonActionType.UPGRADE_PLAN)
            args.putString(KEY_ADDON_PRODUCT_CODE, productCode)
            addonListFragment.arguments = args
            return addonListFragment
        }
    }

    /**
     * Resolved against the host activity, so it is shared with the activity's other fragments; the
     * cast fails if the host is not a BaseActivity.
     */
    private val viewModel: CheckoutViewModel by lazy {
        getActivityViewModel(activity as BaseActivity, CheckoutViewModel::class.java)
    }

    private val viewModelAddonTab: AddonsViewModel by lazy {
        getViewModel(AddonsViewModel::class.java)
    }

    private var _binding: NestedScrollBinding? = null

    private var isUpgrade = false
    lateinit var addonListAdapter: AddOnAdapter
    private var addonList: ArrayList<AddOnItem>? = null
    private var productCode: String? = null

    override fun getLayoutId(): Int = R.layout.nested_scroll

    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null outside
     * that window.
     */
    protected val binding get() = _binding!!

    /**
     * Subclasses override this to change the type sent with both the review and the submit call.
     */
    open fun getModificationType(): ModificationType = ModificationType.upgrade

    /**
     * Needs addonListAdapter to be set, which happens in setupView. Only the product code of each
     * selected item is kept, so three items with two selected give a list of two codes.
     */
    private fun getSelectedAddOns(): ArrayList<ModificationAddOnItem> =
        addonListAdapter.getAddOns()
            .filter { it.isSelected }
            .mapTo(ArrayList()) { ModificationAddOnItem(it.productCode) }

    private fun addAddons(addon: AddOnItem) {
        if (!isUpgrade) {
            val request = BundleProductRequest()
            request.productCode = addon.productCode
            // Null if the plan list has not loaded, in which case the request goes out with no
            // bundle number.
            request.bundleNo = viewModel.planListResponse.value?.bundleId
            request.bundleTemplateId = addon.bundleTemplateId
            request.productType = addon.productType?.name
            request.bundleType = addon.bundleType
            showProgress()
            viewModel.addAddons(request)
        } else {
            onSelectionChanged()
        }
    }

    private fun removeAddons(addon: AddOnItem) {
        if (!isUpgrade) {
            val request = BundleRequest()
            request.productCode = addon.productCode
            request.bundleNo = viewModel.planListResponse.value?.bundleId
            request.groupBundleTemplateId = ""
            showProgress()
            viewModel.removeEntry(request)
        } else {
            onSelectionChanged()
        }
    }

    /**
     * Uses viewLifecycleOwner, so it must run after the view exists; setupView calls it. The
     * EventBus subscription is held in compositeDisposable. Events whose response or add-on set is
     * null only dismiss the progress.
     */
    private fun observeAddonConfigurations() {
        compositeDisposable.add(
            EventBus.observe(AddonListHolder::class.java)
                .subscribe { addonListHolder ->
                    dismissProgress()
                    addonListHolder.addonListResponse?.addons?.let { set ->
                        updateAddonList(ArrayList(set))
                    }
                })

        // Observe the modification review response
        viewModelAddonTab.modificationReviewResponse.observe(viewLifecycleOwner) { response ->
            dismissProgress()
            // Any other status only dismisses the progress, with no message to the user.
            if (response.status?.type == StatusType.SUCCESS) {
                val title = response.data?.formattedTitle ?: ""
                val description = response.data?.formattedDescription ?: ""
                // Show the review dialog
                showConfirmDialog(title, description) {
                    // After the review is approved, submit the modification request
                    showProgress()

                    // The selected plan is looked up again when the user approves, taking the
                    // first plan flagged as selected; with no plans or none selected, the
                    // subscription id is null.
                    val planItems = SessionStore.plans
                    val planItem = planItems?.firstOrNull { item -> item.isSelected }
                    viewModelAddonTab.submitModification(
                        planItem?.subscriptionId,
                        getModificationType(),
                        ModificationPlanItem(productCode),
                        getSelectedAddOns()
                    )
                }
            }
        }

        // Observe the modification submit response
        viewModelAddonTab.modificationSubmitResponse.observe(viewLifecycleOwner) { response ->
            dismissProgress()
            if (response.status?.type == StatusType.SUCCESS) {
                val intent = SuccessActivity.createIntent(requireContext(), response.data?.formattedTitle, response.data?.formattedDescription)
                // 990 is the request code of the success screen, handled in onActivityResult
                startActivityForResult(intent, 990)
            }
        }
    }

    /**
     * First step of the upgrade flow; the review observer sends the submit only after the dialog
     * is confirmed.
     */
    private fun modificationRequest() {
        // Display the progress dialog
        showProgress()

        // Collect the selected add-ons
        val modificationAddonItems: ArrayList<ModificationAddOnItem> = getSelectedAddOns()

        val planItems = SessionStore.plans
        val planItem = planItems?.firstOrNull { it.isSelected }

        // Submit the modification request
        viewModelAddonTab.reviewModification(
            planItem?.subscriptionId,
            getModificationType(),
            ModificationPlanItem(productCode),
            modificationAddonItems
        )
    }

    private fun showConfirmDialog(title: String, description: String, onClickListener: () -> Unit) {
        val messageDialog = AppDialogs.createMessageDialog(
            context, true,
            title,
            description,
            getString(R.string.action_ok)
        ) { onClickListener() }

        // In the upgrade flow without add-ons to show, leave the screen once the dialog closes
        messageDialog.setOnDismissListener {
            if (isUpgrade) {
                if (addonList == null || addonList!!.isEmpty()) {
                    activity?.onBackPressed()
                }
            }
        }
        messageDialog.show()
    }

    /**
     * Empty hook. In the upgrade flow it is called instead of a network request whenever an add-on
     * is added or removed.
     */
    open fun onSelectionChanged() {

    }

    override fun onFragmentReady() {
        setToolbarTitle(getString(R.string.menu_addon_usage))
    }

    /**
     * Observers are registered before the adapter is built. Each adapter callback redraws the
     * whole list after its request or hook.
     */
    override fun setupView(view: View) {
        onFragmentReady()
        observeAddonConfigurations()
        addonListAdapter = AddOnAdapter(
            { addon ->
                addAddons(addon)
                addonListAdapter.notifyDataSetChanged()
            },
            { addon ->
                removeAddons(addon)
                addonListAdapter.notifyDataSetChanged()
            }
        )
        binding.list.adapter = addonListAdapter
        binding.list.layoutManager = LinearLayoutManager(
            binding.list.context,
            LinearLayoutManager.VERTICAL, false
        )
        binding.list.addItemDecoration(SpacingItemDecoration(Dimens.dpToPx(8)))
        // The arguments are read after the adapter exists so setAddOns has a target. isUpgrade
        // must be set here before the click handler and the empty-list check below rely on it.
        // With no arguments, isUpgrade stays false.
        arguments?.let { args ->
            addonList = args.getParcelableArrayList(KEY_ADDON_LIST)
            addonListAdapter.setAddOns(addonList)
            isUpgrade = args.getBoolean(KEY_ADDON_IS_UPGRADE)
            productCode = args.getString(KEY_ADDON_PRODUCT_CODE)
        }
        binding.header.nextButton.alpha = 1f
        binding.header.nextButton.setOnClickListener {
            if (isUpgrade) {
                // The user is in the upgrade flow, modify the user's plan
                modificationRequest()
            } else {
                // The user is in the addon flow
                val fibrenetActivity = activity as FibrenetActivity
                // With a supported fragment present, the user goes straight to order confirmation
                // and services are marked as the section being edited. Otherwise the user moves to
                // the navigation destination screen.
                if (fibrenetActivity.containsSupportedFragment()) {
                    viewModel.orderSummaryEditType = OrderSummaryEditType.SERVICES
                    startFragment(ConfirmOrderFragment.newInstance())
                } else {
                    startFragment(NavDestinations.newInstance(), true)
                }
            }
        }
        // In an upgrade with nothing to choose, the list is hidden and the review starts at once.
        // The dismiss listener then backs out of the screen.
        if (isUpgrade && (addonList == null || addonList!!.isEmpty())) {
            binding.contentLayout.alpha = 0f
            modificationRequest()
        }
        binding.header.backButton.setOnClickListener { activity?.onBackPressed() }
        binding.scrollView.isNestedScrollingEnabled = false
    }

    /**
     * Public so callers outside the fragment can check the selection. Throws if setupView has not
     * run.
     */
    fun isSelectionEmpty(): Boolean {
        return getSelectedAddOns().isEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored, so any return from the success screen closes the activity.
        if (requestCode == 990) {
            closeActivity()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NestedScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Items are tagged for the current flow before they reach the adapter. A null list leaves the
     * adapter unchanged. The addonList field is not updated, so the empty-list checks still use
     * the list from the arguments.
     */
    open fun updateAddonList(addonList: ArrayList<AddOnItem>?) {
        addonList?.forEach { it.page = if (isUpgrade) PageEnum.UPGRADE_PLAN else PageEnum.ORDER_FIBERNET }
        addonList?.let { addonListAdapter.setAddOns(it) }
    }
}

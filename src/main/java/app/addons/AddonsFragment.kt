/*
 * Shows two tabbed lists for the current subscription, the add-ons that can be removed and those
 * that can be added, and walks a change through review, confirmation and submission. Lists load
 * through AddonsViewModel.fetchAddons. That happens at once when the subscription changes while
 * the add-ons tab is on top, or on the next onFragmentReady after isRefreshing was set. A tap on a
 * row stores the add-on and the kind of change, then asks the view model for a review. A
 * successful review opens a dialog whose OK button submits that same stored change. A successful
 * submission opens the success screen, and returning from it loads the lists again.
 */
package app.addons

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SegmentedListBinding
import app.checkout.model.ResponseModel
import app.dialog.AppDialogs
import app.events.EventBus
import app.events.RefreshEvent
import app.response.ModifiableAddOnsResponse
import om.awasr.R
import om.awasr.data.model.AddOnItem
import om.awasr.data.model.ModificationAddOnItem
import om.awasr.data.model.ModificationType
import om.awasr.data.model.StatusType
import om.awasr.data.model.response.ModificationReviewResponse
import om.awasr.data.model.response.ModificationSubmitResponse
import om.awasr.ui.base.SuccessActivity
import om.awasr.ui.main.MainActivity
import subscription.DashboardViewModel
import ui.base.BaseActivity
import ui.base.BaseFragment
import ui.base.MultiStackActivity

class AddonsFragment : BaseFragment(){
    override fun getLayoutId(): Int {
        return R.layout.segmented_list
    }

    companion object {
        fun create(): AddonsFragment {
            return AddonsFragment()
        }

        private fun createViewModel(fragment: AddonsFragment): AddonsViewModel {
            return fragment.getViewModel(AddonsViewModel::class.java)
        }

        private fun createMainViewModel(fragment: AddonsFragment): DashboardViewModel {
            return fragment.getActivityViewModel(
                fragment.activity as BaseActivity,
                DashboardViewModel::class.java
            )
        }
    }

    override fun setupView(view: View) {
        observeViewModels()
        // Switches the flipper between the two lists whenever a different segmented button is
        // checked.
        binding.radioGroup.setOnCheckedChangeListener(this::onRadioChanged)

        // Rows of the first list start a removal review, and rows of the second list start an
        // addition review.
        activeAddonsListAdapter = ActiveAddonsAdapter(context
        ) {
            onRemoveClicked(it)
        }
        discoverAddonsListAdapter = AddOnAdapter(requireContext(), this::onAddClicked)

        binding.firstList.adapter = activeAddonsListAdapter
        binding.firstList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        binding.secondList.adapter = discoverAddonsListAdapter
        binding.secondList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    }

    /**
     * Assigned in onCreateView; every handler that touches the views relies on that having
     * happened first.
     */
    private lateinit var binding: SegmentedListBinding
    /**
     * Set when a reload is due but deferred; onFragmentReady performs the fetch and clears it.
     */
    private var isRefreshing = false
    /**
     * modificationType and modifiedAddon hold the change between the review request and the user's
     * confirmation. A second tap before confirming overwrites both, so the later one is submitted.
     */
    private var modificationType: ModificationType? = null
    private var modifiedAddon: AddOnItem? = null

    private val viewModel by lazy { createViewModel(this) }

    /**
     * Taken from the hosting activity rather than this fragment, and resolved lazily on first
     * access.
     */
    private val mainViewModel by lazy { createMainViewModel(this) }

    lateinit var activeAddonsListAdapter: ActiveAddonsAdapter

    lateinit var discoverAddonsListAdapter: AddOnAdapter

    private fun observeViewModels() {
        viewModel.modifiableAddonsResponse.observe(viewLifecycleOwner) {
            handleAddonsResponse(it)
        }
        viewModel.modificationReviewResponse.observe(viewLifecycleOwner) {
            handleReviewResponse(it)
        }
        viewModel.modificationSubmitResponse.observe(viewLifecycleOwner) {
            handleSubmitResult(it)
        }
        mainViewModel.subscriptionId.observe(viewLifecycleOwner) {
            onSubscriptionChanged(it)
        }
        // A change submitted elsewhere (my plan's upgrade or add-ons) reloads the lists when this
        // tab is shown again.
        compositeDisposable.add(EventBus.observe(RefreshEvent::class.java).subscribe { isRefreshing = true })
    }

    private fun handleSubmitResult(it: ResponseModel<ModificationSubmitResponse>) {
        dismissProgress()
        // Only a successful submission leads anywhere; on any other status the progress is
        // dismissed and nothing else is shown. Request code 990 is matched in onActivityResult to
        // reload both lists.
        if (it.status?.type == StatusType.SUCCESS) {
            startActivityForResult(
                SuccessActivity.SuccessIntentFactory.createIntent(
                    context,
                    it.data!!.formattedTitle,
                    it.data!!.formattedDescription
                ), 990)
        }
    }

    private fun onSubscriptionChanged(s: String?) {
        // Reload right away only while this screen is on top, else on the next onFragmentReady
        if ((activity as? MultiStackActivity)?.getStackSize() == MainActivity.TAB_ADDONS) {
            showProgress()
            // The id argument s is not used; the id is read again from the activity's view model,
            // which requires MainActivity as the host.
            viewModel.fetchAddons(
                (activity as MainActivity).mainViewModel.subscriptionId.value,
                "discoveraddons"
            )
        } else {
            isRefreshing = true
        }
    }

    private fun handleAddonsResponse(it: ResponseModel<ModifiableAddOnsResponse>) {
        dismissProgress()
        // Non-null data shows the tab group and flipper. Each list is then either filled, with
        // null entries dropped, or replaced by its empty layout carrying the status message. Null
        // data hides the tabs and shows only that message.
        it.data?.let { data ->
            binding.radioGroup.visibility = View.VISIBLE
            binding.firstText.visibility = View.GONE
            binding.flipper.visibility = View.VISIBLE

            if (!data.removableAddOnsList.isNullOrEmpty()) {
                // A fresh ArrayList is handed over because the adapter keeps the reference it
                // receives.
                activeAddonsListAdapter.setAddonList(ArrayList(data.removableAddOnsList!!.filterNotNull()))
                binding.firstList.visibility = View.VISIBLE
                binding.firstLayout.visibility = View.GONE
            } else {
                binding.firstList.visibility = View.GONE
                binding.firstLayout.visibility = View.VISIBLE
                binding.secondText.text = it.status?.message
            }

            if (!data.availableAddOnsList.isNullOrEmpty()) {
                discoverAddonsListAdapter.setAddonList(ArrayList(data.availableAddOnsList!!.filterNotNull()))
                binding.secondList.visibility = View.VISIBLE
                binding.secondLayout.visibility = View.GONE
            } else {
                binding.secondList.visibility = View.GONE
                binding.secondLayout.visibility = View.VISIBLE
                binding.thirdText.text = it.status?.message
            }
        } ?: run {
            binding.radioGroup.visibility = View.GONE
            binding.firstText.text = it.status?.message
            binding.firstText.visibility = View.VISIBLE
            binding.flipper.visibility = View.GONE
        }
    }

    private fun handleReviewResponse(it: ResponseModel<ModificationReviewResponse>) {
        dismissProgress()
        // The dialog texts fall back to empty strings when absent; any non-success status just
        // ends the progress.
        if(it.status?.type == StatusType.SUCCESS){
            it.data!!.let { it1 ->
                showConfirmDialog(it1.formattedTitle.orEmpty(),
                    it1.formattedDescription.orEmpty()){
                    confirmModification()
                }
            }

        }
    }

    private fun onRadioChanged(group: RadioGroup, checkedId: Int) {
        // Any checked id other than firstButton selects child 1, including -1 when the group is
        // cleared.
        binding.flipper.displayedChild = if (checkedId == R.id.firstButton) 0 else 1
    }

    private fun onRemoveClicked(item: AddOnItem?) {
        showProgress()
        modifiedAddon = item
        // Removal sends ModificationType.remove with no plan and a single add-on code;
        // onAddClicked differs only in using update.
        modificationType = ModificationType.remove
        viewModel.reviewModification((activity as MainActivity).mainViewModel.subscriptionId.value,
            modificationType,null, arrayListOf(ModificationAddOnItem(item?.productCode)))
    }

    private fun onAddClicked(item: AddOnItem?) {
        showProgress()
        modifiedAddon = item
        modificationType = ModificationType.update
        viewModel.reviewModification((activity as MainActivity).mainViewModel.subscriptionId.value,
            modificationType,null, arrayListOf(ModificationAddOnItem(item?.productCode)))
    }

    /**
     * Sends the stored change through submitModification, whose result reaches handleSubmitResult
     * for additions and removals alike.
     */
    private fun confirmModification() {
        showProgress()
        viewModel.submitModification((activity as MainActivity).mainViewModel.subscriptionId.value,
            modificationType,null, arrayListOf(ModificationAddOnItem(modifiedAddon?.productCode)))
    }

    private fun showConfirmDialog(
        title: String,
        description: String,
        onClick: (() -> Unit)
    ) {
        // The dialog is built with true as its second argument and a single OK button whose press
        // runs onClick.
        AppDialogs.createMessageDialog(context,
            true,
            title,
            description,
            getString(R.string.okay)) {
            onClick()
        }.show()
    }

    override fun onFragmentReady() {
        // Runs the deferred reload once and clears the flag, so showing the tab again without a
        // new event or subscription change does not fetch again.
        if (isRefreshing) {
            showProgress()
            viewModel.fetchAddons(
                (activity as MainActivity).mainViewModel.subscriptionId.value,
                "discoveraddons"
            )
            isRefreshing = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        binding = SegmentedListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so any return from the success screen reloads the lists.
        if (requestCode == 990) {
            showProgress()
            viewModel.fetchAddons(
                (activity as MainActivity).mainViewModel.subscriptionId.value,
                "discoveraddons"
            )
        }
    }

}

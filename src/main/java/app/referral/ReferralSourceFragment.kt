/*
 * Collects the referral source and referral code during checkout and then opens the order
 * confirmation. Both values live in the CheckoutViewModel, so the screen prefills from it and
 * writes back on every change. While the source list is still empty, the screen starts a load
 * behind a progress indicator and fills the picker once a ReferralSourceHolder event arrives;
 * otherwise it fills the picker right away. Next saves the additional information and adds
 * ConfirmOrderFragment.
 */
package app.referral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.binding.ReferralSourceBinding
import app.checkout.CheckoutViewModel
import app.events.EventBus
import app.events.ReferralSourceHolder
import app.order.confirm.ConfirmOrderFragment
import app.ui.extensions.addAfterTextChangedListener
import app.ui.extensions.uiSubscribe
import om.awasr.R
import om.awasr.data.model.OrderSummaryEditType
import ui.base.BaseActivity
import ui.base.BottomNavigationFragment
import om.awasr.ui.newfibrenet.FibrenetActivity
import om.awasr.view.AWPicker

class ReferralSourceFragment : BottomNavigationFragment() {
  private var _binding: ReferralSourceBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, which clears _binding.
   */
  private val binding get() = checkNotNull(_binding)

  private val viewModel by lazy {
    // Created on first use through getActivityViewModel with the hosting activity, which must be a
    // BaseActivity or the cast throws.
    createViewModel()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = ReferralSourceBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun getLayoutId(): Int {
    return R.layout.picker_form_2
  }

  override fun setupView(pView: View) {
    viewModel.applyAdditionalInformation()
    onFragmentReady()
    // The event subscription is set up before loadReferralSources is called below.
    observeResults()

    binding.bottomNavigation.nextButton.alpha = 1.0f

    val referralSourceList = viewModel.referralSourceList

    // For a null or empty list, progress is shown and a load is started; the picker stays empty
    // until onResultReceived.
    if (referralSourceList.isNullOrEmpty()) {
      showProgress()
      viewModel.loadReferralSources()
    } else {
      populateReferralSources()
    }
    // Prefill selected referral source if already set
    viewModel.referralSource?.let {
      binding.referralSourcePicker.setText(it.name)
    }

    // The listener is attached before the prefill below, so setText also passes the stored code
    // back through onReferralCodeChanged.
    binding.etReferralCode.addAfterTextChangedListener {
      onReferralCodeChanged(it)
    }

    viewModel.referralCode?.takeIf { it.isNotEmpty() }?.let {
      binding.etReferralCode.setText(viewModel.referralCode)
    }

    binding.referralSourcePicker.setOnItemSelectedListener(object : AWPicker.OnItemSelectedListener {

      override fun onItemSelected(item: String?) {
        binding.referralSourcePicker.error = null
        val referralSourceList = viewModel.referralSourceList
        val selectedReferralSource = if(referralSourceList != null) {
          // The picker index maps straight into referralSourceList because populateReferralSources
          // builds the adapter from the same list in the same order.
          referralSourceList[binding.referralSourcePicker.getSelectedItemIndex()]
        } else
          null
        viewModel.referralSource = selectedReferralSource
      }
    })

    binding.bottomNavigation.backButton.setOnClickListener {
      onBackClicked(it)
    }
    binding.bottomNavigation.nextButton.setOnClickListener {
      onNextClicked(it)
    }
  }

  private fun observeResults() {
    compositeDisposable.add(
      EventBus.observe(ReferralSourceHolder::class.java)
        .uiSubscribe { onResultReceived(it) }
    )
  }

  /**
   * The holder's contents aren't read; the names come from viewModel.referralSourceList.
   */
  private fun onResultReceived(holder: ReferralSourceHolder) {
    dismissProgress()
    populateReferralSources()
  }

  private fun onReferralCodeChanged(text: String) {
    viewModel.referralCode = text
  }

  private fun onBackClicked(view: View) {
    activity?.onBackPressed()
  }

  private fun onNextClicked(view: View) {
    if (canProceed()) {
      // Requires the host to be a FibrenetActivity; the cast throws otherwise.
      if ((activity as FibrenetActivity).containsSupportedFragment()) {
        viewModel.orderSummaryEditType = OrderSummaryEditType.ADDITIONAL_INFORMATION
      }
      // Saving runs before the confirmation fragment is added.
      viewModel.saveAdditionalInformation()
      addFragment(ConfirmOrderFragment.newInstance())
    }
  }

  private fun populateReferralSources() {
    val adapter = ArrayAdapter(
      requireContext(),
      R.layout.item_complete_text, R.id.tvCompleteText,
      viewModel.referralSourceList.map { it.name }
    )
    binding.referralSourcePicker.setAdapter(adapter)
  }

  private fun createViewModel(): CheckoutViewModel {
    return getActivityViewModel(activity as BaseActivity, CheckoutViewModel::class.java)
  }

  override fun onFragmentReady() {
    setToolbarTitle(getString(R.string.additional_information_detail_header))
  }

  /**
   * onNextClicked checks this; as written it returns true, so Next always saves and moves on.
   */
  fun canProceed(): Boolean {
    return true
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  companion object {
    fun newInstance(): ReferralSourceFragment {
      return ReferralSourceFragment()
    }
  }
}

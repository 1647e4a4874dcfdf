/*
 * Edits a delivery address held in the shared CheckoutViewModel's deliveryAddress. With no
 * location argument, it loads governorates, picks the first one and loads its wilayats; with a
 * location, it shows governorate, wilayat and area read-only. Next validates the fields, copies
 * the text fields into deliveryAddress, backs it up and submits it. EventBus events then drive the
 * rest: WilayatsLoadedEvent fills the wilayat picker, LocationSubmittedEvent picks the next
 * screen, and UpdateProfileHolder, after a profile load, picks the profile or ID document screen.
 * Area and wilayat validity live in two flags that validateForm combines to dim or light the next
 * button.
 */
package location.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.widget.ArrayAdapter
import app.binding.EditFormBinding
import app.checkout.CheckoutViewModel
import app.core.FormValidator
import app.core.SessionStore
import app.events.EventBus
import app.events.LocationSubmittedEvent
import app.events.UpdateProfileHolder
import app.events.WilayatsLoadedEvent
import app.checkout.document.IdDocumentFragment
import app.order.confirm.ConfirmOrderFragment
import app.profile.ProfileFragment
import app.ui.extensions.addAfterTextChangedListener
import app.ui.extensions.popFragmentByTag
import app.ui.extensions.setNameCharacterFilter
import app.ui.extensions.setOnFocusLostListener
import app.ui.extensions.uiSubscribe
import om.awasr.R
import om.awasr.data.model.LocationItem
import om.awasr.data.model.OrderSummaryEditType
import om.awasr.ui.newfibrenet.FibrenetActivity
import om.awasr.ui.register.RegisterFragment
import om.awasr.view.AWPicker
import ui.base.BaseActivity
import ui.base.BottomNavigationFragment
import ui.base.FragmentHostActivity

class LocationFormFragment : BottomNavigationFragment() {

	companion object {
		/**
		 * A null item means a new address is typed in; a non-null item is shown read-only and its
		 * ids become the address codes.
		 */
		fun newInstance(item: LocationItem?): LocationFormFragment {
			val fragment = LocationFormFragment()
			val bundle = Bundle()
			bundle.putParcelable("key.location", item)
			fragment.arguments = bundle
			return fragment
		}
	}

	private var _binding: EditFormBinding? = null
	/**
	 * Valid only between setupView and onDestroyView; reading it outside that window throws.
	 */
	private val binding get() = _binding!!

	/**
	 * Looked up through the hosting activity, so this fragment expects to run inside a
	 * BaseActivity.
	 */
	private val viewModel: CheckoutViewModel by lazy {
		getActivityViewModel(activity as BaseActivity, CheckoutViewModel::class.java)
	}

	/**
	 * Both flags start false, so the next button stays dimmed until the listeners report a valid
	 * area and wilayat.
	 */
	private var isValidArea = false
	private var isValidWilayat = false
	private var locationItem: LocationItem? = null

	override fun onFragmentReady() {
		setToolbarTitle(getString(R.string.add_new_address))
	}

	override fun getLayoutId(): Int = R.layout.edit_form

	override fun setupView(view: View) {
		_binding = EditFormBinding.bind(view)

		onFragmentReady()

		setupListeners()
		observeViewModel()
		setBottomNavigation()

		binding.includedRow.nextButton.alpha = 0.5f
		binding.etArea.setNameCharacterFilter()

		arguments?.let {
			locationItem = it.getParcelable("key.location")

			// This runs before the branch, so a new address resets all three codes to null, while
			// an existing one takes the item's ids.
			viewModel.deliveryAddress.apply {
				postCode = locationItem?.areaId
				wilayatIso = locationItem?.wilayatId
				governorateIso = locationItem?.governorateId
			}

			if (locationItem == null) {
				// Governorates load only when the view model has none yet; otherwise the observer
				// gets the existing value when it starts observing.
				if (viewModel.governorateListResponse.value == null) {
					showProgress()
					viewModel.loadGovernorates()
				}
			} else {
				// An existing location is shown read-only
				binding.wilayatPicker.isEnabled = false
				binding.governoratePicker.isEnabled = false
				binding.etArea.isEnabled = false
				binding.wilayatPicker.setText(locationItem?.wilayat)
				binding.governoratePicker.setText(locationItem?.governorate)
				binding.etArea.setText(locationItem?.area)
			}
		}

		binding.governoratePicker.setOnItemSelectedListener(object : AWPicker.OnItemSelectedListener {
			override fun onItemSelected(value: String?) {
				binding.tilGovernoratePicker.error = null
				// The picker index is looked up in the loaded response, so the adapter's name list
				// must keep the same order as governorateList; with no response the code is null.
				val governorateIsoCode = viewModel.governorateListResponse.value?.governorateList
					?.get(binding.governoratePicker.getSelectedItemIndex())?.isoCode
				viewModel.deliveryAddress.governorateIso = governorateIsoCode
				// The wilayat picker is refilled when WilayatsLoadedEvent arrives.
				viewModel.loadWilayats(governorateIsoCode)
			}
		})

		binding.wilayatPicker.setOnItemSelectedListener(object : AWPicker.OnItemSelectedListener {
			override fun onItemSelected(value: String?) {
				binding.tilWilayatPicker.error = null
				val wilayatIso = viewModel.wilayatListResponse.value?.wilayatList
					?.get(binding.wilayatPicker.getSelectedItemIndex())?.isoCode
				viewModel.deliveryAddress.wilayatIso = wilayatIso
			}
		})

		binding.includedRow.nextButton.setOnClickListener {
			// All three validators run first so each field shows its own error; the decision
			// itself comes from validateForm, which reads the stored flags and the governorate
			// text.
			FormValidator.validateRequiredWithError(binding.governoratePicker, binding.tilGovernoratePicker, getString(R.string.select_governorate))
			FormValidator.validateRequiredWithError(binding.wilayatPicker, binding.tilWilayatPicker, getString(R.string.select_area))
			FormValidator.validateFirstNameWithError(binding.etArea, binding.tilArea)

			if (validateForm()) {
				saveLocation()
			}
		}

		// Prefills the free-text fields from deliveryAddress, so values stored by an earlier
		// saveLocation appear again.
		fillFromLocation()
	}

	private fun setupListeners() {
		// Losing focus shows the required-field error, and typing re-checks for blank text. Both
		// update isValidArea and the button.
		binding.etArea.setOnFocusLostListener {
			setAreaValid(FormValidator.validateRequiredWithError(binding.etArea, binding.tilArea, getString(R.string.enter_your_location)))
		}

		binding.etArea.addAfterTextChangedListener {
			setAreaValid(FormValidator.validateNotBlank(binding.etArea, binding.tilArea))
		}

		binding.wilayatPicker.addAfterTextChangedListener {
			setWilayatValid(FormValidator.validateNationality(binding.wilayatPicker, binding.tilWilayatPicker))
		}
	}

	private fun observeViewModel() {
		viewModel.governorateListResponse.observe(viewLifecycleOwner) {
			// For an existing location the list is ignored, so the read-only governorate and its
			// codes stay untouched.
			if (locationItem == null) {
				// The first governorate becomes the default, which matches the index 0 that
				// populateGovernorates selects.
				it.governorateList?.get(0)?.isoCode?.let { code ->
					viewModel.deliveryAddress.governorateIso = code
					viewModel.loadWilayats(code)
				}
				populateGovernorates()
			}
		}.apply {
			compositeDisposable.add(uiSubscribe(EventBus.observe(WilayatsLoadedEvent::class.java)) {
				dismissProgress()
				populateWilayats()
			})

			compositeDisposable.add(uiSubscribe(EventBus.observe(LocationSubmittedEvent::class.java)) {
				dismissProgress()
				// The host must be a FibrenetActivity here; any other host makes this cast throw.
				val activity = activity as FibrenetActivity
				// The branches are tried in order. A supported fragment in the host leads to order
				// confirmation for an address edit. Otherwise a logged-in user reloads the
				// profile, whose answer arrives as UpdateProfileHolder, and a guest goes to
				// registration.
				when {
					activity.containsSupportedFragment() -> {
						viewModel.orderSummaryEditType = OrderSummaryEditType.ADDRESS
						startFragment(ConfirmOrderFragment.newInstance())
					}
					SessionStore.isLoggedIn -> {
						showProgress()
						viewModel.loadCustomerProfile()
					}
					else -> {
						startFragment(RegisterFragment.newInstance(), true)
					}
				}
			})

			compositeDisposable.add(uiSubscribe(EventBus.observe(UpdateProfileHolder::class.java)) {
				dismissProgress()
				if (SessionStore.isLoggedIn) {
					// Drop the registration screens from the back stack
					fragmentManager?.fragments?.forEach { fragment ->
						if (fragment.tag?.contains("Register") == true) {
							fragment.tag?.let { tag ->
								fragmentManager?.let { fragmentManager ->
									popFragmentByTag(fragmentManager, tag)
								}
							}
						}
					}
				}
				// The profile screen opens when idCardExist is not false and editing is not
				// enabled; a null form model also lands here, since null is neither false nor
				// true. Any other case opens the ID document screen.
				if (it.userProfileFormModel?.idCardExist != false && it.userProfileFormModel?.idCardEditEnabled != true) {
					(activity as? FragmentHostActivity)?.reduceTotalFragment(1)
					startFragment(ProfileFragment.newInstance(), true)
				} else
					startFragment(IdDocumentFragment.newInstance(), true)
			})
		}
	}

	private fun populateGovernorates() {
		// The picker shows governorateNameList, while the selection handler indexes
		// governorateListResponse, so the two must list governorates in the same order.
		binding.governoratePicker.setAdapter(ArrayAdapter(requireContext(), R.layout.simple_spinner_item_interactive, R.id.item_text, viewModel.governorateNameList))
		binding.governoratePicker.setSelectedItemIndex(0)
	}

	private fun fillFromLocation() {
		with(viewModel.deliveryAddress) {
			binding.secondEditText.setText(houseNo)
			binding.fifthEditText.setText(streetName)
			binding.fourthEditText.setText(floor)
			binding.thirdEditText.setText(officeNumber)
		}
	}

	/**
	 * Storing a flag recomputes the button state at once, so the button follows every keystroke.
	 */
	private fun setAreaValid(areaValid: Boolean) {
		isValidArea = areaValid
		validateForm()
	}

	private fun setWilayatValid(wilayatValid: Boolean) {
		isValidWilayat = wilayatValid
		validateForm()
	}

	private fun populateWilayats() {
		// Unlike populateGovernorates, no item is preselected here.
		val wilayatList = viewModel.wilayatNameList
		binding.wilayatPicker.setAdapter(ArrayAdapter(requireContext(), R.layout.simple_spinner_item_interactive, R.id.item_text, wilayatList))
	}

	private fun saveLocation() {
		viewModel.deliveryAddress.run {
			houseNo = binding.secondEditText.getTextAsString()
			streetName = binding.fifthEditText.getTextAsString()
			floor = binding.fourthEditText.getTextAsString()
			officeNumber = binding.thirdEditText.getTextAsString()
			// A read-only area (an existing location) keeps the item's areaId; an editable one
			// uses the typed text as postCode.
			postCode = if (binding.etArea.isEnabled) binding.etArea.getTextAsString() else locationItem?.areaId
		}
		showProgress()
		// The address is backed up before it is submitted; the progress shown above is dismissed
		// by the LocationSubmittedEvent handler.
		viewModel.backupDeliveryAddress()
		viewModel.submitUserLocation()
	}

	// Dims the submit button until the form is valid
	fun validateForm(): Boolean {
		// The governorate counts as valid by its non-blank text alone, while the other two come
		// from the flags. For example, with a governorate and a valid wilayat but a blank area,
		// the button gets alpha 0.5 and the result is false.
		return if (binding.governoratePicker.text?.isNotBlank() == true && isValidWilayat && isValidArea) {
			binding.includedRow.nextButton.alpha = 1f
			true
		} else {
			binding.includedRow.nextButton.alpha = 0.5f
			false
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	override fun onResume() {
		super.onResume()
		// Resize mode lets the keyboard shrink the window, so the form's fields stay reachable
		// while typing.
		hideKeyboard()
		activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
	}

}

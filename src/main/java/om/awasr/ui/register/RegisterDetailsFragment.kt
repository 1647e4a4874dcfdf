/*
 * Collects a customer's phone number, optional second number, birth date and nationality, plus a
 * privacy-policy checkbox, and writes them into the shared view model's registerRequest. Field
 * listeners feed five boolean flags through setters that each call updateSubmitButton, which dims
 * the submit button until all five are true and also gates submitForm. On submit, a
 * RegisterActivity host sends the request and waits for registerResponse, whose result opens the
 * success screen; a FibrenetActivity host instead moves on to another checkout fragment. The
 * binding exists only between onCreateView and onDestroyView, and setupView wires everything
 * within that window.
 */
package om.awasr.ui.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import app.core.FormValidator
import app.core.RemoteConfig
import app.binding.PickerFormBinding
import app.dialog.AppDialogs
import app.ui.extensions.addAfterTextChangedListener
import app.ui.extensions.setDrawableByLanguage
import app.ui.extensions.setOnFocusLostListener
import app.checkout.document.IdDocumentFragment
import om.awasr.R
import om.awasr.data.model.OrderSummaryEditType
import om.awasr.data.model.SupportPageType
import ui.base.BaseActivity
import ui.base.BottomNavigationFragment
import om.awasr.ui.base.SuccessActivity
import om.awasr.ui.newfibrenet.FibrenetActivity
import app.checkout.CheckoutViewModel
import app.order.confirm.ConfirmOrderFragment
import app.checkout.model.ResponseModel
import om.awasr.data.model.response.RegisterResponse
import app.register.RegisterViewModel

class RegisterDetailsFragment : BottomNavigationFragment() {

    private var _binding: PickerFormBinding? = null
    /**
     * Non-null view of _binding; throws NullPointerException if read before onCreateView or after
     * onDestroyView, so only view-lifecycle callbacks and listeners should use it.
     */
    private val binding get() = _binding!!

    /**
     * Created lazily because the host activity is needed. A RegisterActivity host gets a
     * RegisterViewModel; any other host gets the checkout flow's CheckoutViewModel, which
     * submitForm relies on when it casts.
     */
    private val viewModel: RegisterViewModel by lazy { createViewModel() }

    /**
     * All five flags start false, so the submit button stays dimmed until a listener or
     * validateAllFields reports each field valid; updateSubmitButton requires every one of them.
     */
    private var isCheckPrivacy = false
    private var isValidPhone = false
    private var isValidOptionalPhone = false
    private var isValidDate = false
    private var isValidNationality = false

    companion object Factory {
        fun newInstance() = RegisterDetailsFragment()
    }

    /**
     * The host is cast to BaseActivity without a check, so any other host throws
     * ClassCastException the first time viewModel is read.
     */
    private fun createViewModel(): RegisterViewModel {
        val activity = getActivity() as BaseActivity
        return with(activity) {
            getActivityViewModel(
                this,
                if (this@RegisterDetailsFragment.getActivity() is RegisterActivity) RegisterViewModel::class.java
                else CheckoutViewModel::class.java
            )
        }
    }

    /**
     * Runs the error-showing checks on every field at submit time, so fields never touched also
     * display their errors. Only the optional phone's result is written back to a flag here; the
     * other flags keep whatever their listeners last set.
     */
    private fun validateAllFields() {
        with(binding) {
            with(FormValidator) {
                validatePhoneWithError(etPhone, tilPhone, false)
                // The optional number is checked against etPhone, passed as the other field, and
                // may stay blank.
                setValidOptionalPhone(
                    validatePhoneWithError(
                        etPhoneOptional, tilPhoneOptional, true, etPhone
                    )
                )
                validateDate(datePicker, tilDatePicker)
                validateNationalityWithError(nationalityPicker, tilNationalityPicker)

                // Placed after setValidOptionalPhone so it reads the flag just computed; it passes
                // true when the optional number failed.
                etPhoneOptional.setDrawableByLanguage(!isValidOptionalPhone)
            }
        }
    }

    /**
     * While typing, the check runs without showing an error; when focus is lost, the error is
     * shown. Both results go to validationAction. Only the optional number is given another
     * field to differ from, so that is what marks it optional.
     */
    private fun EditText.applyValidation(
        textInputLayout: TextInputLayout,
        other: EditText? = null,
        validationAction: (Boolean) -> Unit
    ) {
        addAfterTextChangedListener {
            validationAction(FormValidator.validatePhoneSilently(this, textInputLayout, other != null, other))
        }

        setOnFocusLostListener {
            validationAction(FormValidator.validatePhoneWithError(this, textInputLayout, other != null, other))
        }
    }

    /**
     * Called for each value registerResponse emits. Hides the progress shown by submitForm and
     * opens SuccessActivity with the status title and message, which are null if status is null.
     * The request code goes to the activity's result callback, not this fragment's, and nothing
     * opens if the fragment is already detached.
     */
    private fun onSubmitResult(response: ResponseModel<RegisterResponse>) {
        dismissProgress()
        with(response) {
            activity?.let {
                it.startActivityForResult(
                    SuccessActivity.createIntent(
                        context,
                        status?.title, status?.message,
                        getString(R.string.btn_continue_en)
                    ), RegisterActivity.REGISTER_SUCCESS_REQUEST_CODE
                )
            }
        }
    }

    /**
     * The view parameter is unused; it exists so the function reference fits a click listener.
     */
    private fun onSubmitClicked(view: View) {
        submitForm()
    }

    override fun onFragmentReady() {
        setToolbarTitle(getString(R.string.title_recover_details_en))
    }

    private fun setCheckPrivacy(checked: Boolean) {
        isCheckPrivacy = checked
        updateSubmitButton()
    }

    /**
     * Refills the form from values already held in registerRequest. Blank phone values leave their
     * fields untouched.
     */
    private fun populateFields() {
        with(viewModel.registerRequest) {
            if (!phoneNumber.isNullOrBlank())
                binding.etPhone.setText(phoneNumber)

            if (!phoneNumber2.isNullOrBlank())
                binding.etPhoneOptional.setText(phoneNumber2)

            // indexOfFirst gives -1 when no country matches the stored isocode, and the safe calls
            // give null while the country list is not loaded; both are passed on as they are.
            binding.nationalityPicker.setSelectedItemIndex(
                viewModel.countries.value?.countries?.indexOfFirst { c ->
                    c.isocode == nationality
                }
            )
            binding.datePicker.setDate(birthDate)
        }
    }

    private fun setValidDate(isValid: Boolean) {
        isValidDate = isValid
        updateSubmitButton()
    }

    private fun setValidNationality(isValid: Boolean) {
        isValidNationality = isValid
        updateSubmitButton()
    }

    private fun setValidOptionalPhone(isValid: Boolean) {
        isValidOptionalPhone = isValid
        updateSubmitButton()
    }

    private fun setValidPhone(isValid: Boolean) {
        isValidPhone = isValid
        updateSubmitButton()
    }

    private fun restrictDateRange() {
        binding.datePicker.setMaxDateOffset(-18, -1)
    }

    /**
     * Each listener recomputes one flag and, through its setter, refreshes the submit button. The
     * checkbox also changes when onPrivacyAccepted checks it in code.
     */
    private fun setupListeners() {
        binding.etPhone
            .applyValidation(binding.tilPhone, validationAction = ::onPhoneValidityChanged)
        binding.etPhoneOptional
            .applyValidation(binding.tilPhoneOptional, binding.etPhone, ::onOptionalPhoneValidityChanged)
        binding.datePicker.addAfterTextChangedListener {
            setValidDate(
                FormValidator.validateDatePresent(binding.datePicker, binding.tilDatePicker)
            )
        }
        binding.nationalityPicker.addAfterTextChangedListener {
            setValidNationality(
                FormValidator.validateNationality(binding.nationalityPicker, binding.tilNationalityPicker)
            )
        }
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            setCheckPrivacy(isChecked)
        }
    }

    private fun onPhoneValidityChanged(isValid: Boolean) {
        setValidPhone(isValid)
    }

    private fun onOptionalPhoneValidityChanged(isValid: Boolean) {
        setValidOptionalPhone(isValid)
    }

    /**
     * Item positions here must line up with viewModel.countries, because populateFields and
     * submitForm translate between the selected index and that list's isocode.
     */
    private fun setupNationalityPicker() {
        binding.nationalityPicker.setAdapter(
            ArrayAdapter(
                requireContext(), R.layout.item_dropdown, R.id.text,
                viewModel.countryNameList
            )
        )
    }

    private fun setupPrivacyPolicy() {
        binding.container.setOnClickListener(::onPrivacyPolicyClicked)
    }

    /**
     * If getSupportPage returns null, a null url and title are passed to the dialog. Agreeing
     * calls onPrivacyAccepted.
     */
    private fun onPrivacyPolicyClicked(view: View) {
        val page = RemoteConfig.getSupportPage(SupportPageType.PRIVACY_POLICY_MOBILE)
        AppDialogs.createWebDialog(
            context, true, page?.url, page?.title,
            getString(R.string.btn_agree_en),
            true, ::onPrivacyAccepted
        ).show()
    }

    private fun onPrivacyAccepted() {
        // Setting isChecked fires the checkbox's change listener when the state changes, which
        // sets isCheckPrivacy and refreshes the button.
        binding.checkbox.isChecked = true
    }

    private fun submitForm() {
        validateAllFields()
        // updateSubmitButton doubles as the gate. For example, a valid form with the privacy box
        // unchecked returns false, and nothing is copied or sent.
        if (updateSubmitButton()) {
            viewModel.registerRequest.apply {
                // Maps the picker's selected position back to the matching country's isocode; the
                // result is null if countries has not loaded.
                nationality = viewModel.countries.value?.countries
                    ?.get(binding.nationalityPicker.getSelectedItemIndex())
                    ?.isocode
                // Slashes are dropped, so 01/02/2000 becomes 01022000.
                birthDate = binding.datePicker.text.toString()
                    .replace("/", "")
                // Spaces are dropped, so 12 34 56 becomes 123456.
                phoneNumber = binding.etPhone.text.toString()
                    .replace(" ", "")
                // The optional number is stored only if it has more than 5 characters after spaces
                // are removed. A shorter one (empty, or only the +968 prefix) clears an earlier
                // phoneNumber2.
                binding.etPhoneOptional.text.toString().replace(" ", "")
                    .let { number ->
                        phoneNumber2 = if (number.length > 5) number else null
                    }
            }

            // Runs after every field is copied into registerRequest and before either host branch
            // uses it.
            viewModel.prepareRegisterRequest()

            // Hosts other than these two get a prepared request but no further action.
            when (activity) {
                is RegisterActivity -> {
                    showProgress()
                    viewModel.submitRegister()
                }
                is FibrenetActivity -> {
                    // With a supported fragment in the host, editing ends at the order
                    // confirmation marked as a customer-detail edit; otherwise the flow continues
                    // to the ID document step.
                    if ((activity as FibrenetActivity).containsSupportedFragment()) {
                        (viewModel as CheckoutViewModel).orderSummaryEditType =
                            OrderSummaryEditType.CUSTOMER_DETAIL
                        startFragment(ConfirmOrderFragment.newInstance())
                    } else
                        startFragment(IdDocumentFragment.newInstance(), true)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.picker_form
    }

    /**
     * Order matters here. The response observer is registered first, and the date limit and picker
     * adapter are set before populateFields selects values. The listeners are also attached before
     * populateFields writes into the fields.
     */
    override fun setupView(view: View) {
        observeViewModel()

        onFragmentReady()
        setBottomNavigation()

        restrictDateRange()
        setupNationalityPicker()
        setupListeners()

        setupPrivacyPolicy()

        populateFields()

        with(binding.header) {
            submitButton.setOnClickListener(::onSubmitClicked)
        }
    }

    /**
     * Public and called from every flag setter. It changes only the button's alpha, 1.0 when ready
     * and 0.5 otherwise; the button stays clickable, and submitForm checks the return value
     * instead.
     */
    fun updateSubmitButton(): Boolean {
        if (isCheckPrivacy && isValidDate && isValidNationality &&
            isValidOptionalPhone && isValidPhone
        ) {
            binding.header.submitButton.alpha = 1.0f
            return true
        } else
            binding.header.submitButton.alpha = 0.5f

        return false
    }

    fun observeViewModel() {
        // Routes each registerResponse emission to onSubmitResult, with the fragment itself as
        // owner.
        viewModel.registerResponse.observe(this, ::onSubmitResult)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PickerFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Drops the binding so the destroyed view hierarchy is not held; binding must not be read
     * after this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

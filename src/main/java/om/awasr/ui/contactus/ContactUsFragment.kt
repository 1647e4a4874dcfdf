/*
 * Runs a contact form with name, email, phone, subject picker and message fields, then submits it
 * through a view model together with a captcha token. setupView registers the observers and asks
 * for the subjects; when they arrive, handleContactDataLoaded prefills the user's details and
 * requests a captcha. The captcha comes from Google SafetyNet when Play services are present, or
 * from Huawei SafetyDetect otherwise. Field listeners keep four validity flags up to date, and
 * updateSubmitState combines them. A submit fills the shared request, and a SUCCESS response opens
 * a success screen; returning from it posts an event and closes the host.
 */
package om.awasr.ui.contactus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import ui.base.BaseActivity
import ui.base.BottomNavigationFragment
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.huawei.hms.support.api.entity.safetydetect.UserDetectResponse
import com.huawei.hms.support.api.safetydetect.SafetyDetect
import com.huawei.hms.support.api.safetydetect.SafetyDetectStatusCodes
import app.core.FormValidator
import app.core.PlayServicesChecker
import app.binding.FragmentContactBinding
import events.ContactUsSubmittedEvent
import app.events.EventBus
import app.ui.extensions.addAfterTextChangedListener
import app.ui.extensions.setEmailCharacterFilter
import app.ui.extensions.setNameCharacterFilter
import app.ui.extensions.setOnFocusLostListener
import app.checkout.model.ResponseModel
import om.awasr.R
import om.awasr.data.model.StatusType
import om.awasr.data.model.response.ContactUsResponse
import om.awasr.ui.base.SuccessActivity
import om.awasr.view.AWPicker
import ui.contactus.ContactUsViewModel

class ContactUsFragment : BottomNavigationFragment() {

    private lateinit var binding: FragmentContactBinding
    /**
     * Each validity flag is changed only by its setter below. Email starts true, so an email field
     * that is never edited does not hold the form back, while name, phone and subject start false.
     */
    private var isValidName = false
    private var isValidPhone = false
    private var isValidEmail = true
    private var isValidSubject = false
    private val viewModel: ContactUsViewModel by lazy {
        createViewModel(this)
    }
    /**
     * Filled by the captcha callbacks: a token on success, the literal invalidToken on failure. It
     * is copied onto the request at submit.
     */
    private var captchaResponse: String? = null
    /**
     * Records which provider was asked. It is set before the request is made and sent as
     * mobileService.
     */
    private var captchaService: String? = null
    public override fun setupView(view: View) {
        observeViewModel()
        binding.firstEditText.setEmailCharacterFilter()
        binding.secondEditText.setNameCharacterFilter()
        showProgress()
        // The progress shown above is dismissed in handleContactDataLoaded when the subjects
        // response arrives.
        viewModel.loadSubjects()
        binding.button.setOnClickListener { v: View ->
            onSubmitClicked(
                v
            )
        }
        val adapter = ArrayAdapter(requireContext(), R.layout.view_spinner_item, R.id.tvSpinner,
            viewModel.subjectList
        )
        binding.picker.setAdapter(adapter)

        bindListeners()
        // Picking an item only refreshes the submit state; the subject flag itself changes through
        // the picker's text listener in bindListeners.
        binding.picker.setOnItemSelectedListener(object : AWPicker.OnItemSelectedListener {
            override fun onItemSelected(selectedItemValue: String?) {
                updateSubmitState()
            }
        })
    }

    fun observeViewModel() {
        // Submit results go to handleSubmitResult; subject data goes to handleContactDataLoaded,
        // which also starts the captcha request.
        viewModel.contactUsResponse.observe(this, this::handleSubmitResult)
        viewModel.contactUsSubjectsResponse.observe(this, this::handleContactDataLoaded)
    }

    /**
     * Change listeners revalidate on every edit with the on-change validators, and the focus-loss
     * listeners on email and phone rerun the full validators. Either way the result lands in a
     * setter that refreshes the button.
     */
    private fun bindListeners() {
        binding.secondEditText.let {
            it.addAfterTextChangedListener({ text: String
                ->
                onNameChanged(
                    text
                )
            })
        }
        binding.firstEditText.let {
            it.addAfterTextChangedListener({ text: String
                ->
                onEmailChanged(
                    text
                )
            })
        }
        binding.firstEditText.let {
            it.setOnFocusLostListener {
                validateEmail()
            }
        }
        binding.phoneEditText.let {
            it.addAfterTextChangedListener({ text: String ->
                onPhoneChanged(
                    text
                )
            })
        }
        binding.phoneEditText.let {
            it.setOnFocusLostListener {
                onPhoneFocusLost()
            }
        }
        binding.picker.let {
            it.addAfterTextChangedListener({ text: String
                ->
                onSubjectSelected(
                    text
                )
            })
        }
    }

    private fun validateEmail() {
        setEmailValid(FormValidator.validateEmail(binding.firstEditText, binding.inputLayout2))
    }

    private fun onPhoneChanged(text: String?) {
        // The text argument is unused; the validator reads the field itself.
        setPhoneValid(FormValidator.validatePhoneOnChange(binding.phoneEditText, binding.inputLayout4, false))
    }

    private fun onPhoneFocusLost() {
        setPhoneValid(FormValidator.validatePhone(binding.phoneEditText, binding.inputLayout4, false))
    }

    /**
     * The code argument is unused; validity comes from the picker's current state, with the ticket
     * validation text as the error message.
     */
    private fun onSubjectSelected(code: String?) {
        setSubjectValid(
            FormValidator.validatePicker(
                binding.picker,
                binding.inputLayout5,
                getString(R.string.ticket_validation_txt)
            )
        )
    }

    private fun onNameChanged(text: String?) {
        setNameValid(FormValidator.validateNameOnChange(binding.secondEditText, binding.inputLayout3))
    }

    private fun onEmailChanged(text: String?) {
        setEmailValid(FormValidator.validateEmailOnChange(binding.firstEditText, binding.inputLayout2))
    }

    /**
     * Only a SUCCESS status opens the success screen, under request code 999, which
     * onActivityResult checks for; any other status just dismisses the progress.
     */
    private fun handleSubmitResult(contactUsResponse: ResponseModel<ContactUsResponse>) {
        dismissProgress()
        if (contactUsResponse.status?.type == StatusType.SUCCESS) {
            startActivityForResult(
                SuccessActivity.createIntent(
                    context, contactUsResponse.status!!.title,
                    contactUsResponse.status!!.message,
                    getString(R.string.close_btn)
                ),
                999
            )
        }
    }

    /**
     * Fills name and email from the response, but fills the phone only when a number is present,
     * so an empty value does not overwrite the field.
     */
    private fun handleContactDataLoaded(contactUsResponse: ResponseModel<ContactUsResponse>) {
        dismissProgress()
        binding.secondEditText.setText(contactUsResponse.data!!.userName)
        binding.firstEditText.setText(contactUsResponse.data!!.userEmail)
        if (!contactUsResponse.data!!.userMobileNo.isNullOrEmpty()) {
            binding.phoneEditText.setText(contactUsResponse.data!!.userMobileNo)
        }
        // The captcha is requested only once the subjects have loaded. Until a callback arrives,
        // captchaResponse is null and a submit sends null.
        requestCaptcha()
    }

    private fun onSubmitClicked(v: View?) {
        submitForm()
    }

    private fun setNameValid(isValid: Boolean) {
        isValidName = isValid
        updateSubmitState()
    }

    private fun setEmailValid(isValid: Boolean) {
        isValidEmail = isValid
        updateSubmitState()
    }

    private fun setPhoneValid(isValid: Boolean) {
        isValidPhone = isValid
        updateSubmitState()
    }

    private fun setSubjectValid(isValid: Boolean) {
        isValidSubject = isValid
        updateSubmitState()
    }

    /**
     * The four validators run again, but their return values are discarded; whether anything is
     * sent depends on the flags the listeners last set.
     */
    private fun submitForm() {
        FormValidator.validatePhone(binding.phoneEditText, binding.inputLayout4, false)
        FormValidator.validateEmail(binding.firstEditText, binding.inputLayout2)
        FormValidator.validateName(binding.secondEditText, binding.inputLayout3)
        FormValidator.validatePicker(
            binding.picker,
            binding.inputLayout5,
            getString(R.string.ticket_validation_txt)
        )
        if (updateSubmitState()) {
            // If the request holder has no value, nothing is sent and no progress is shown.
            viewModel.contactUsRequest.value
                ?.let {
                    it.userEmail = binding.firstEditText.getLowerCaseText()
                    // Spaces are stripped, so "9123 4567" is sent as "91234567".
                    it.userMobileNo =
                        binding.phoneEditText.getText().toString().replace(" ", "")
                    it.recaptchaResponse = captchaResponse
                    it.message = binding.multilineEditText.getTextAsString()
                    it.userName = binding.secondEditText.getTextAsString()
                    showProgress()
                    it.mobileService = captchaService
                    // The picker's selected index chooses the category; for example, index 2 gives
                    // the third category's code. A missing response or category list leaves
                    // subject null.
                    it.subject =
                        viewModel.contactUsSubjectsResponse.value?.data?.ticketCategories?.get(
                            binding.picker.getSelectedItemIndex()
                        )?.code
                    // Sent once every field, the subject included, is on the request.
                    viewModel.sendContactUs()
                }
        }
    }

    /**
     * The button is only dimmed, not disabled, so clicks still reach submitForm, which checks this
     * return value before sending. Called from every setter and from the picker listener.
     */
    fun updateSubmitState(): Boolean {
        val isValid =
            (isValidPhone && isValidEmail && isValidName && isValidSubject)
        if (!isValid) {
            binding.button.alpha = 0.5f
        } else {
            binding.button.alpha = 1f
        }
        return isValid
    }

    /**
     * Runs lazily on the first use of viewModel, so the fragment must already be attached to a
     * BaseActivity host.
     */
    private fun createViewModel(fragment: ContactUsFragment): ContactUsViewModel {
        val hostActivity = fragment.activity as BaseActivity
        return fragment.getActivityViewModel(
            hostActivity,
            ContactUsViewModel::class.java
        )
    }

    //region Google reCAPTCHA service
    private fun requestCaptcha() {
        // Google Play is checked first, so a device with both services uses Google. With neither,
        // no request is made and captchaService stays null.
        when {
            PlayServicesChecker.isGooglePlayAvailable(requireContext()) -> {
                captchaService = "GOOGLE"

                SafetyNet.getClient(activity as Activity).verifyWithRecaptcha("RECAPTCHA_SITE_KEY")
                    .addOnSuccessListener(
                        requireActivity()
                    ) { response ->
                        onRecaptchaSuccess(
                            response
                        )
                    }
                    .addOnFailureListener(
                        activity as Activity
                    ) { e ->
                        onRecaptchaFailure(
                            e
                        )
                    }
            }
            PlayServicesChecker.isHuaweiAvailable(requireContext()) -> {
                captchaService = "HUAWEI"

                SafetyDetect.getClient(activity)
                    .userDetection("HMS_APP_ID")
                    .addOnSuccessListener { response ->
                        onHuaweiDetectSuccess(response)
                    }
                    .addOnFailureListener { e ->
                        onHuaweiDetectFailure(e)
                    }
            }
        }

    }

    /**
     * A null or empty token leaves captchaResponse unchanged.
     */
    private fun onRecaptchaSuccess(response: SafetyNetApi.RecaptchaTokenResponse?) {
        // Indicates communication with reCAPTCHA service was
        // successful.
        if (response?.tokenResult?.isNotEmpty() == true) {
            captchaResponse = response.tokenResult
        }
    }

    /**
     * Any failure overwrites captchaResponse with the literal invalidToken, replacing an earlier
     * token; the error itself is only logged.
     */
    private fun onRecaptchaFailure(e: Exception) {
        captchaResponse = "invalidToken"
        if (e is ApiException) {
            // An error occurred when communicating with the
            // reCAPTCHA service.
            Log.d(
                "CONTACT_US",
                "Error: ${CommonStatusCodes.getStatusCodeString(e.statusCode)}"
            )
        } else {
            // A different, unknown type of error occurred.
            Log.d("CONTACT_US", "Error: ${e.message}")
        }
    }


    private fun onHuaweiDetectSuccess(response: UserDetectResponse?) {
        // Called after successfully communicating with the SafetyDetect API.
        val responseToken = response!!.responseToken!!
        // Only a non-empty token is stored; an empty one keeps the previous value.
        if (responseToken.length > 0) {
            captchaResponse = responseToken
        }
    }

    private fun onHuaweiDetectFailure(e: Exception?) {
        // An error occurred when communicating with the service.
        captchaResponse = "invalidToken"
        // For an ApiException the log gets the SafetyDetect status string plus the message; for
        // other exceptions, the message only.
        val errorMsg: String? = if (e is ApiException) {
            SafetyDetectStatusCodes.getStatusCodeString(e.statusCode) + ": " + e.message
        } else {
            // Unknown type of error has occured.
            e!!.message
        }
        Log.i("TAG", "User detection fail. Error info: $errorMsg")
    }
    //endregion

    //region Fragment Method handler
    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here, so setupView and every handler that touches binding must
        // run after onCreateView.
        binding = FragmentContactBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contact
    }

    public override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the success screen: notify listeners and close
        if (requestCode == 999) {
            // Any result code counts here; the event is posted before the activity closes.
            EventBus.post(ContactUsSubmittedEvent())
            closeActivity()
        }
    }

    companion object {
        fun createInstance(): ContactUsFragment {
            return ContactUsFragment()
        }
    }
    //endregion
}

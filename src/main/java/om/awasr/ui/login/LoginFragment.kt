/*
 * Signs a user in with email and password, and can store or replay the sign-in through a biometric
 * prompt. Field listeners keep two validity flags that gate attemptLogin, which calls
 * viewModel.login. The token response triggers loadCustomer, and loginResponse then stores the
 * session and either opens the biometric prompt or leaves the screen. Saved credentials are read
 * as "payload::iv" in Base64. When present, the prompt opens at startup, and a successful unlock
 * decrypts "email::refreshToken" and refreshes the token, which re-saves the credentials and loads
 * the customer.
 */
package om.awasr.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FormBinding
import biometric.BiometricCallback
import biometric.BiometricPromptManager
import biometric.BiometricSupport
import app.core.FormValidator
import app.core.KeystoreCipher
import app.core.SessionStore
import app.events.EventBus
import app.events.LogoutEvent
import app.ui.extensions.addAfterTextChangedListener
import app.ui.extensions.setEmailCharacterFilter
import app.ui.extensions.setOnEditorDoneListener
import app.ui.extensions.setOnFocusLostListener
import app.ui.extensions.uiSubscribe
import auth.LoginViewModel
import om.awasr.R
import om.awasr.ui.main.MainActivity
import javax.crypto.Cipher
import ui.base.BottomNavigationFragment

class LoginFragment : BottomNavigationFragment(), BiometricCallback {
    private var _binding: FormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is nulled there and the
     * !! then throws.
     */
    private val binding get() = _binding!!

    override fun getLayoutId() = R.layout.form

    /**
     * Set only by the text and focus listeners, and both must be true for attemptLogin to call the
     * view model.
     */
    private var isValidEmail = false
    private var isValidPassword = false

    /**
     * Null or blank means nothing is stored, which decides between enrolling and restoring in
     * onBiometricSucceeded. The logout event also sets it back to null.
     */
    private var userCredentials: String? = null
    /**
     * When true, a finished login returns RESULT_OK to the calling activity and finishes it
     * instead of starting MainActivity.
     */
    private var isBack = false

    private lateinit var mBiometricManager: BiometricPromptManager

    private val viewModel by lazy { getViewModel(LoginViewModel::class.java) }

    companion object Factory {
        fun newInstance(email: String?, isBack: Boolean) = LoginFragment().apply {
            val bundle = Bundle() // Create a bundle to pass the arguments
            bundle.putString(LoginActivity.KEY_EMAIL, email) // Put the email into the bundle
            bundle.putBoolean(LoginActivity.KEY_IS_BACK, isBack)
            arguments = bundle // Set the bundle as the arguments for the fragment
        }
    }

    override fun setupView(view: View) {
        observeViewModel()

        setBottomNavigation(
            nextButtonName = getString(R.string.title_login),
            null
        )

        // Apply email input filter
        binding.inputEmail.setEmailCharacterFilter()

        setupTextWatchers()

        // Setup button click listener
        binding.included.nextButton.setOnClickListener { attemptLogin() }

        binding.inputPassword.setOnEditorDoneListener{ attemptLogin() }

        arguments?.let { arguments ->

            arguments.getString(LoginActivity.KEY_EMAIL)?.let {
                binding.inputEmail.setText(it)
            }

            isBack = arguments.getBoolean(LoginActivity.KEY_IS_BACK)

        }

        // Must be read before the branch below, which uses it to choose between showing the
        // container and starting an unlock.
        userCredentials = viewModel.getSavedCredentials()

        mBiometricManager = BiometricPromptManager.Builder(context)
            .setTitle(getString(R.string.title))
            .setSubtitle(getString(R.string.subtitle))
            .setDescription(getString(R.string.description))
            .setNegativeButtonText(getString(R.string.cancel))
            .build()

        // Only display login button if fingerprint is available
        userCredentials.let {
            // With nothing stored, the container is shown only if every check in
            // isBiometricAvailable passes.
            if(it.isNullOrBlank()) {
                binding.container.visibility =
                    if (isBiometricAvailable()) View.VISIBLE
                    else View.GONE
            } else {
                binding.container.visibility = View.GONE
                // The second "::" segment is the IV. For "QUJD::WFla" it is "WFla", decoded to
                // bytes. A string with no "::" throws IndexOutOfBoundsException here.
                val iv = userCredentials!!.split("::")[1]
                mBiometricManager.authenticate(this, decodeBase64(iv))
            }
        }



        binding.textView.setOnClickListener { startActivity(ForgotPasswordActivity.createIntent(view.context)) }
    }

    private fun setupTextWatchers() {
        // Email validation
        binding.inputEmail.addAfterTextChangedListener {
            setEmailValid(FormValidator.validateEmail(binding.inputEmail,binding.layoutEmail))
        }

        binding.inputEmail.setOnFocusLostListener {
            setEmailValid(FormValidator.validateEmailWithError(binding.inputEmail,binding.layoutEmail))
        }

        // Password validation
        binding.inputPassword.addAfterTextChangedListener {
            setPasswordValid(FormValidator.validatePasswordRequired(binding.inputPassword,binding.layoutPassword))
        }
        binding.inputPassword.setOnFocusLostListener {
            setPasswordValid(FormValidator.validatePasswordPresent(binding.inputPassword,binding.layoutPassword))
        }
    }

    private fun decodeBase64(base64: String): ByteArray {
        return Base64.decode(base64, Base64.DEFAULT)
    }

    private fun restoreCredentials(cipher: Cipher?) {
        // The first "::" segment is the encrypted payload. It is decrypted with the cipher the
        // prompt handed to onBiometricSucceeded.
        val encryptedPayload = decodeBase64(this.userCredentials!!.split("::")[0])
        val decryptedPayload = String(cipher!!.doFinal(encryptedPayload), Charsets.UTF_8)
        val credentialsDecrypted = decryptedPayload.split("::")

        showProgress()
        // The email is kept on the view model so the refresh observer can re-save it and load the
        // customer.
        viewModel.email = credentialsDecrypted[0]
        viewModel.refreshToken(credentialsDecrypted[1])
    }

    private fun observeViewModel() {

        // Password path: stores the token, then loads the customer by the lowercase text of the
        // email field.
        viewModel.loginTokenResponse.observe(viewLifecycleOwner) { loginTokenResponse ->
            SessionStore.token = loginTokenResponse
            viewModel.loadCustomer(binding.inputEmail.getLowerCaseText())
        }

        viewModel.refreshTokenResponse.observe(viewLifecycleOwner) { refreshTokenResponse ->
            SessionStore.token = refreshTokenResponse

            // Re-encrypts with the new refresh token, so the next unlock replays the latest token.
            saveCredentials(viewModel.email, refreshTokenResponse.refreshToken)

            viewModel.email.let {
                if(!it.isNullOrBlank()) {
                    viewModel.loadCustomer(it)
                }
            }
        }

        // Both the password path and the refresh path end here once the customer is loaded.
        viewModel.loginResponse.observe(this) { response ->
            dismissProgress()
            hideKeyboard()

            SessionStore.saveLogin(response)

            // When checked, a successful prompt saves credentials and navigation happens in
            // onBiometricSucceeded. Otherwise the screen navigates here directly.
            val biometricEnabled = binding.toggle.isChecked
            if (biometricEnabled) {
                // Show biometric prompt
                mBiometricManager.authenticate(this, null)
            } else {
                if(isBack) {
                    activity?.setResult(Activity.RESULT_OK, Intent())
                    activity?.finish()
                } else {
                    startActivity(MainActivity.createIntent(context, activity?.intent?.data))
                }
            }
        }

        // After logout the stored copy is dropped and the container is shown again, so the next
        // sign-in can enrol anew.
        compositeDisposable.add(
            uiSubscribe(
                EventBus.observe<LogoutEvent>()
            ) {
                userCredentials = null
                binding.container.visibility = View.VISIBLE
            }
        )
    }

    private fun saveCredentials(userId: String?, refreshToken: String?) {
        // Plaintext is "userId::refreshToken". A null part is written as the text "null".
        viewModel.saveCredentials(KeystoreCipher.encrypt("$userId::$refreshToken"))
    }

    private fun setEmailValid(value: Boolean) {
        isValidEmail = value
        updateLoginButton()
    }

    private fun setPasswordValid(value: Boolean) {
        isValidPassword = value
        updateLoginButton()
    }

    private fun attemptLogin() {
        // Validate all fields
        FormValidator.validateEmailWithError(binding.inputEmail,binding.layoutEmail)
        FormValidator.validatePasswordPresent(binding.inputPassword,binding.layoutPassword)

        if (updateLoginButton()) {
            showProgress()
            viewModel.login(binding.inputEmail.getLowerCaseText(), binding.inputPassword.getTextAsString())
        }
    }

    /**
     * Returns whether both flags are true. An invalid form dims the button to half opacity, but it
     * stays clickable.
     */
    fun updateLoginButton(): Boolean {
        val isFormValid = isValidEmail && isValidPassword
        binding.included.nextButton.alpha = if (isFormValid) 1.0f else 0.5f
        return isFormValid
    }

    override fun onBiometricReset() {

    }

    override fun onBiometricMessage(error: String) {

    }

    override fun onBiometricError(errorCode: Int, errString: CharSequence) {

    }

    override fun onBiometricHelp(helpCode: Int, helpString: CharSequence) {

    }

    override fun onBiometricSucceeded(cipher: Cipher?) {
        try {
            // Blank credentials mean this prompt follows a password login. The email and the
            // refresh token from the first token response are then encrypted and saved.
            if (userCredentials.isNullOrBlank()) {
                saveCredentials(
                    binding.inputEmail.getLowerCaseText(),
                    viewModel.loginTokenResponse.value?.refreshToken
                )
            } else {
                restoreCredentials(cipher)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Navigation happens only once a session exists. After a restore the token call may
            // still be running, and then leaving the screen is handled by loginResponse.
            if(SessionStore.isLoggedIn) {
                if(isBack) {
                    activity?.setResult(Activity.RESULT_OK, Intent())
                    activity?.finish()
                } else {
                    startActivity(MainActivity.createIntent(context, activity?.intent?.data))
                }
            }
        }
    }

    override fun onBiometricFailed() {
        // Failure, dismissal, cancellation and lockout all hide the container and leave the
        // password form in use.
        binding.container.visibility = View.GONE
    }

    override fun onBiometricSetupComplete() {
        // Leaves for MainActivity only when a session is already stored.
        if(SessionStore.isLoggedIn) startActivity(MainActivity.createIntent(context, activity?.intent?.data))
    }

    override fun onBiometricDismissed() {
        binding.container.visibility = View.GONE
    }

    override fun onBiometricCanceled() {
        binding.container.visibility = View.GONE
    }

    override fun onBiometricLocked() {
        binding.container.visibility = View.GONE
    }

    fun isBiometricAvailable(): Boolean {
        // All four checks must pass. If any one fails, the container stays hidden.
        return (BiometricSupport.isHardwareAvailable(requireContext())
                && BiometricSupport.hasEnrolledFingerprints(requireContext())
                && BiometricSupport.isKeyStoreReady()
                && BiometricSupport.isSdkSupported(this.context))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here means any callback that runs after the view is gone will
        // throw on access.
        _binding = null
    }
}

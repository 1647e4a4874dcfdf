package om.awasr.ui.register

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ScrollFormBinding
import app.checkout.CheckoutViewModel
import app.core.FormValidator
import app.events.BaseResponseHolder
import app.events.EventBus
import app.register.RegisterViewModel
import app.ui.extensions.addAfterTextChangedListener
import app.ui.extensions.setEmailCharacterFilter
import app.ui.extensions.setOnEditorDoneListener
import app.ui.extensions.setOnFocusLostListener
import app.ui.extensions.uiSubscribe
import om.awasr.R
import om.awasr.data.model.StatusType
import ui.base.BaseActivity
import ui.base.BottomNavigationFragment

/**
 * Register step 2: the e-mail that becomes the login, and the password with its confirmation.
 * The e-mail must be free on the server before the personal details step opens.
 */
class RegisterEmailFragment : BottomNavigationFragment() {

    private var _binding: ScrollFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    // The same activity-scoped view model as the other register steps.
    private val viewModel: RegisterViewModel by lazy {
        getActivityViewModel(
            activity as BaseActivity,
            if (activity is RegisterActivity) RegisterViewModel::class.java
            else CheckoutViewModel::class.java
        )
    }

    private var isValidEmail = false
    private var isValidPassword = false
    private var isValidConfirmPassword = false

    override fun getLayoutId(): Int = R.layout.scroll_form

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScrollFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun setupView(view: View) {
        onFragmentReady()
        observeEmailCheck()

        // The form layout is shared with the password change, so its hints and input types are
        // set here: e-mail first, then the password and its confirmation.
        binding.inputLayout1.hint = getString(R.string.hint_email)
        binding.inputLayout2.hint = getString(R.string.hint_password)
        binding.inputLayout3.hint = getString(R.string.register_confirm_password)
        binding.firstEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.secondEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.thirdEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.firstEditText.setEmailCharacterFilter()
        binding.button.text = getString(R.string.next)
        binding.messageText.visibility = View.GONE

        bindTextWatchers()
        binding.button.setOnClickListener { submit() }
        binding.thirdEditText.setOnEditorDoneListener { submit() }

        // Back from the details step shows what was entered before.
        viewModel.registerRequest.login?.let { binding.firstEditText.setText(it) }
    }

    private fun bindTextWatchers() {
        // Typing uses the quiet checks; the checks that show an error run when a field loses focus.
        binding.firstEditText.addAfterTextChangedListener {
            binding.messageText.visibility = View.GONE
            setEmailValid(FormValidator.validateEmail(binding.firstEditText, binding.inputLayout1))
        }
        binding.firstEditText.setOnFocusLostListener {
            setEmailValid(FormValidator.validateEmailWithError(binding.firstEditText, binding.inputLayout1))
        }
        binding.secondEditText.addAfterTextChangedListener {
            setPasswordValid(FormValidator.validatePasswordSilently(binding.secondEditText, binding.inputLayout2))
        }
        binding.secondEditText.setOnFocusLostListener {
            setPasswordValid(FormValidator.validatePasswordWithError(binding.secondEditText, binding.inputLayout2))
        }
        // The confirmation is compared with the password field's text at the moment it is checked.
        binding.thirdEditText.addAfterTextChangedListener {
            setConfirmPasswordValid(FormValidator.validatePasswordSilently(binding.thirdEditText, binding.inputLayout3, binding.secondEditText.text.toString()))
        }
        binding.thirdEditText.setOnFocusLostListener {
            setConfirmPasswordValid(FormValidator.validatePasswordWithError(binding.thirdEditText, binding.inputLayout3, binding.secondEditText.text.toString()))
        }
    }

    private fun setEmailValid(valid: Boolean) {
        isValidEmail = valid
        updateSubmitButton()
    }

    private fun setPasswordValid(valid: Boolean) {
        isValidPassword = valid
        updateSubmitButton()
    }

    private fun setConfirmPasswordValid(valid: Boolean) {
        isValidConfirmPassword = valid
        updateSubmitButton()
    }

    private fun submit() {
        // Shows every field's error at once; the flags decide, as the listeners keep them current.
        setEmailValid(FormValidator.validateEmailWithError(binding.firstEditText, binding.inputLayout1))
        setPasswordValid(FormValidator.validatePasswordWithError(binding.secondEditText, binding.inputLayout2))
        setConfirmPasswordValid(FormValidator.validatePasswordWithError(binding.thirdEditText, binding.inputLayout3, binding.secondEditText.text.toString()))

        if (updateSubmitButton()) {
            hideKeyboard()
            showProgress()
            val email = binding.firstEditText.getTextTrimmed()
            // In the order flow the e-mail is checked against the guest's cart.
            (viewModel as? CheckoutViewModel)?.submitEmail(email) ?: viewModel.checkUid(email)
        }
    }

    private fun observeEmailCheck() {
        compositeDisposable.add(EventBus.observe(BaseResponseHolder::class.java).uiSubscribe { onEmailChecked(it) })
    }

    /**
     * A taken e-mail keeps the user here with the server's message; a free one is stored in the
     * register request and the details step opens.
     */
    private fun onEmailChecked(holder: BaseResponseHolder) {
        dismissProgress()
        val status = holder.baseResponse.status
        if (status?.type == StatusType.FAIL) {
            binding.messageText.text = status.message
            binding.messageText.visibility = View.VISIBLE
            return
        }
        viewModel.registerRequest.run {
            login = binding.firstEditText.getTextTrimmed()
            password = binding.secondEditText.text.toString()
        }
        startFragment(RegisterDetailsFragment.newInstance(), true)
    }

    fun updateSubmitButton(): Boolean {
        val isValid = isValidEmail && isValidPassword && isValidConfirmPassword
        // The dimmed button still takes clicks, and submit revalidates each time.
        binding.button.alpha = if (isValid) 1f else .5f
        return isValid
    }

    override fun onFragmentReady() {
        setToolbarTitle(getString(R.string.label_register))
    }

    companion object {
        fun newInstance() = RegisterEmailFragment()
    }
}

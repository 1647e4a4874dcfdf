/*
 * A single-field form that requests a password reset for an e-mail address. onCreateView inflates
 * the binding, then setupView wires the view-model observer, the submit button, the character
 * filter and the listeners. Each text change or focus loss validates the e-mail and stores the
 * result in isValidEmail, which also dims or undims the submit button. Submitting sends the
 * lowercased address to the view model. Its response closes this screen and opens SuccessActivity
 * with the server's status title and message.
 */
package om.awasr.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import auth.ForgotPasswordViewModel
import ui.base.BottomNavigationFragment
import app.core.FormValidator
import app.binding.SearchFieldBinding
import app.ui.extensions.addAfterTextChangedListener
import app.ui.extensions.setEmailCharacterFilter
import app.ui.extensions.setOnFocusLostListener
import app.checkout.model.ResponseModel
import om.awasr.data.model.response.ForgotPasswordResponse
import om.awasr.R
import om.awasr.ui.base.SuccessActivity
import app.checkout.request.UserIdRequest

class ForgotPasswordFragment : BottomNavigationFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: SearchFieldBinding? = null

    private var isValidEmail: Boolean = false

    private fun setupTextWatchers() {
        val etEmail = binding.etEmail
        etEmail.addAfterTextChangedListener {
            onEmailChanged(it)
        }

        etEmail.setOnFocusLostListener {
            onEmailFocusLost()
        }
    }

    private fun onEmailChanged(text: String) {

        val etEmail = binding.etEmail
        val tilEmail = binding.tilEmail
        setValidEmail(FormValidator.validateEmailOnChange(etEmail, tilEmail))
    }

    private fun onEmailFocusLost() {

        val etEmail = binding.etEmail
        val tilEmail = binding.tilEmail
        setValidEmail(FormValidator.validateEmailOnFocusLost(etEmail, tilEmail))
    }

    override fun getLayoutId() = R.layout.layout_search_view

    /**
     * The !! throws if it is used outside the view's lifetime.
     */
    private val binding get() = _binding!!

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.forgotPasswordResponse.observe(viewLifecycleOwner){
            onSubmitResult(it)
        }

    }

    private fun onSubmitResult(response: ResponseModel<ForgotPasswordResponse>) {
        // The host activity is closed before SuccessActivity is started. The status title and
        // message may each be null.
        closeActivity()
        val intent = SuccessActivity
            .createIntent(context, response.status?.title, response.status?.message)
        startActivity(intent)

    }

    private fun onSubmitClicked(view: View) {
        val etEmail = binding.etEmail
        val tilEmail = binding.tilEmail
        // The return value is not stored. The check below uses isValidEmail as set by the last
        // change or focus-loss event.
        FormValidator.validateEmailOnFocusLost(etEmail, tilEmail)
        if(updateSubmitButton()){
            showProgress()
            viewModel.forgotPassword(
                UserIdRequest(
                    userId = binding.etEmail.getLowerCaseText()
                )
            )

        }
    }

    /**
     * Keeps the flag and the button's look in step.
     */
    private fun setValidEmail(isValid: Boolean) {
        isValidEmail = isValid
        updateSubmitButton()
    }


    /**
     * Created on first use, which is observeViewModel inside setupView.
     */
    private val viewModel by lazy {
        getViewModel(ForgotPasswordViewModel::class.java)
    }

    override fun setupView(view: View) {

        observeViewModel()

        setBottomNavigation(
            nextButtonName = getString(R.string.btn_submit),
            nextButtonIcon = null
        )

        val etEmail = binding.etEmail
        etEmail.setEmailCharacterFilter()

        setupTextWatchers()

        binding.toolbar.nextButton.setOnClickListener {
            onSubmitClicked(it)
        }



    }

    /**
     * Only the alpha changes; the button stays clickable. onSubmitClicked uses the returned value
     * to decide whether to submit.
     */
    fun updateSubmitButton(): Boolean{
        if(isValidEmail){
            binding.toolbar.nextButton.alpha = 1f
            return true
        } else {
            binding.toolbar.nextButton.alpha = 0.5f
            return false
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the view itself.
        _binding = SearchFieldBinding.inflate(inflater, container, false)
        return binding.root
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive.
        _binding = null
    }


    companion object {
        fun newInstance(): ForgotPasswordFragment{
            return ForgotPasswordFragment()
        }
    }
}

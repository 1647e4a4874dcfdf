/*
 * Builds a change-password form on the shared scroll form layout, tracks whether each of its three
 * password fields is valid, and sends the current and new passwords to ChangePasswordViewModel.
 * Each field's text and focus listeners run a FormValidator check and store the result in that
 * field's own flag. Every flag change recomputes the submit state, which dims the button and shows
 * the message text until all three flags hold. On submit the fields are checked again; if all
 * flags pass, a progress indicator shows until the view model's response, which closes this
 * activity and opens SuccessActivity.
 */
package om.awasr.ui.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ScrollFormBinding
import app.ui.extensions.addAfterTextChangedListener
import app.ui.extensions.setOnEditorDoneListener
import app.ui.extensions.setOnFocusLostListener
import ui.base.BottomNavigationFragment
import om.awasr.R
import om.awasr.ui.base.SuccessActivity
import app.checkout.request.ChangePasswordRequest
import app.core.FormValidator
import ui.changepassword.ChangePasswordViewModel

class ChangePasswordFragment : BottomNavigationFragment() {
    private lateinit var binding: ScrollFormBinding
    /**
     * Resolved lazily on first use, which is the observeViewModel call during setupView.
     */
    private val viewModel: ChangePasswordViewModel by lazy { getViewModel(ChangePasswordViewModel::class.java) }

    override fun getLayoutId() = R.layout.scroll_form

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The binding is inflated without attaching to the container, because the fragment
        // framework adds the returned root itself.
        binding = ScrollFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupView(view: View) {
        // The shared form's fields stand in the register screen's order; this screen reads the
        // second as the current password, the third as the new one and the first as the
        // confirmation, so they are named and shown in that order.
        binding.inputLayout2.hint = getString(R.string.hint_current_password)
        binding.inputLayout3.hint = getString(R.string.hint_new_password)
        binding.inputLayout1.hint = getString(R.string.hint_confirm_password)
        val fields = binding.inputLayout1.parent as ViewGroup
        fields.removeView(binding.inputLayout1)
        // The index is read after the removal: with children 1, 2, 3 at indices 0, 1, 2, removing
        // 1 leaves 2 and 3 at 0 and 1, so inserting at 1 + 1 = 2 gives the order 2, 3, 1.
        fields.addView(binding.inputLayout1, fields.indexOfChild(binding.inputLayout3) + 1)
        observeViewModel()
        setUpValidation()
        binding.button.setOnClickListener { submit() }
        // The confirmation field is last after the reorder, so pressing done on it submits the
        // form.
        binding.firstEditText.setOnEditorDoneListener { submit() }
    }

    private fun setUpValidation() {
        // Text changes and focus loss call different validators on the same field, and whichever
        // ran last decides the flag.
        binding.secondEditText.addAfterTextChangedListener { setExistingPasswordValid(FormValidator.validatePasswordRequired(binding.secondEditText, binding.inputLayout2)) }
        binding.secondEditText.setOnFocusLostListener { setExistingPasswordValid(FormValidator.validatePasswordPresent(binding.secondEditText, binding.inputLayout2)) }
        binding.thirdEditText.addAfterTextChangedListener { setNewPasswordValid(FormValidator.validateNewPasswordSilently(binding.thirdEditText, binding.inputLayout3)) }
        binding.thirdEditText.setOnFocusLostListener { setNewPasswordValid(FormValidator.validateNewPassword(binding.thirdEditText, binding.inputLayout3)) }
        // The confirmation is compared with the new password's text as it reads at the moment this
        // field changes or loses focus.
        binding.firstEditText.addAfterTextChangedListener { setConfirmPasswordValid(FormValidator.validatePasswordSilently(binding.firstEditText, binding.inputLayout1, binding.thirdEditText.text.toString())) }
        binding.firstEditText.setOnFocusLostListener { setConfirmPasswordValid(FormValidator.validatePasswordWithError(binding.firstEditText, binding.inputLayout1, binding.thirdEditText.text.toString())) }
    }

    /**
     * All flags start false, so the current and new password flags must each be set true by a
     * listener before submit can send anything.
     */
    private var isValidConfirmNewPassword = false
    private var isValidExistingPassword = false
    private var isValidNewPassword = false

    fun setConfirmPasswordValid(valid: Boolean) {
        isValidConfirmNewPassword = valid
        updateSubmitState()
    }

    fun setExistingPasswordValid(valid: Boolean) {
        isValidExistingPassword = valid
        updateSubmitState()
    }

    fun setNewPasswordValid(valid: Boolean) {
        isValidNewPassword = valid
        updateSubmitState()
    }

    // Shows the submit button fully and hides the message only when all three fields are valid.
    fun updateSubmitState(): Boolean {
        val isValid = isValidConfirmNewPassword && isValidExistingPassword && isValidNewPassword
        if (isValid) {
            binding.button.alpha = 1f
            binding.messageText.visibility = View.INVISIBLE
        } else {
            binding.messageText.visibility = View.VISIBLE
            binding.button.alpha = 0.5f
        }
        return isValid
    }

    private fun submit() {
        // These calls show each field's error message, and the send decision below comes from the
        // three flags. The confirmation's result also sets its flag, which a later change of the
        // new password would otherwise leave stale.
        FormValidator.validatePasswordPresent(binding.secondEditText, binding.inputLayout2)
        FormValidator.validateNewPassword(binding.thirdEditText, binding.inputLayout3)
        setConfirmPasswordValid(FormValidator.validatePasswordWithError(binding.firstEditText, binding.inputLayout1, binding.thirdEditText.text.toString()))
        // updateSubmitState both refreshes the button and message and returns the combined flag
        // that decides whether to send.
        if (updateSubmitState()) {
            // The progress shown here is dismissed only in the response observer.
            showProgress()
            // The request carries the current password from the second field and the new one from
            // the third; the confirmation is not sent.
            viewModel.changePassword(ChangePasswordRequest(
                    binding.secondEditText.getTextAsString(), binding.thirdEditText.getTextAsString()))
        }
    }

    fun observeViewModel() {
        // Bound to viewLifecycleOwner, so updates stop reaching this observer once the fragment's
        // view is destroyed.
        viewModel.changePasswordResponse.observe(viewLifecycleOwner) {
            dismissProgress()
            closeActivity()
            // The status title and message may be null and are passed on unchanged.
            startActivity(SuccessActivity.createIntent(context, it.status?.title, it.status?.message))
        }
    }

    companion object {
        fun newInstance() = ChangePasswordFragment()
    }
}

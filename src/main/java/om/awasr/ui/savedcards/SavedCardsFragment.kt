/*
 * Runs an auto-pay form where the user picks a day and ticks a terms checkbox, and each change
 * recomputes validity, which dims or restores the next button. On a valid save with isSetup false,
 * the chosen day goes to AutoPayViewModel, and a SUCCESS status then calls onSuccess and backs
 * out. With isSetup true, a token is fetched first, then a WebActivity opens whose returned URL
 * reports success or failure.
 */
package om.awasr.ui.savedcards

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import app.binding.FragmentAutoPayBinding
import app.checkout.model.AlertDialogState
import app.core.LanguageHelper
import app.core.RemoteConfig
import app.dialog.AppDialogs
import app.events.EventBus
import events.SessionEvent
import app.payment.viewmodel.AutoPayViewModel
import app.response.BaseResponse
import app.ui.extensions.getFragmentStringByName
import om.awasr.AwasrApp
import om.awasr.R
import om.awasr.data.model.StatusType
import om.awasr.data.model.SupportPageType
import om.awasr.data.model.response.TokenResponse
import om.awasr.ui.base.SuccessActivity
import om.awasr.ui.web.WebActivity
import om.awasr.view.AWPicker
import ui.base.BottomNavigationFragment

class SavedCardsFragment(
    private val onSuccess: () -> Unit = {}
) : BottomNavigationFragment() {

    companion object {

        private const val KEY_IS_SETUP = "key.is.setup"
        private const val KEY_DAY = "key.day"

        /**
         * onSuccess goes through the constructor. Only isSetup and day are stored in the arguments
         * bundle, so a form the system recreates (after a rotation) has no onSuccess to call.
         */
        fun newInstance(
            isSetup: Boolean = false,
            day: Int = 5,
            onSuccess: () -> Unit
        ) = SavedCardsFragment(onSuccess).apply {
            arguments = Bundle().apply {
                putBoolean(KEY_IS_SETUP, isSetup)
                putInt(KEY_DAY, day)
            }
        }
    }

    private var _binding: FragmentAutoPayBinding? = null
    // Valid only between onCreateView and onDestroyView; reading it outside that window throws
    // because _binding is null.
    private val binding get() = _binding!!
    // Created on first access, the earliest of which is in setupView.
    private val viewModel: AutoPayViewModel by lazy { createViewModel(this) }

    private var isTermsChecked: Boolean = false
    private var selectedDayForAutoPay: String? = null

    private var isSetup: Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_auto_pay
    override fun setupView(view: View) {
        // Missing arguments leave isSetup false and keep whatever day the view model already
        // holds; newInstance defaults day to 5.
        arguments?.let {
            isSetup = it.getBoolean(KEY_IS_SETUP)
            viewModel.day = it.getInt(KEY_DAY)
        }

        observeViewModel()

        setupToolbar()
        setBottomNavigation()

        binding.apply {

            setupDayAdapter()
            setupDayPicker()

            imageButtonRow.nextButton.setOnClickListener(::onSaveClick)
            checkbox.setOnCheckedChangeListener(::onTermsCheckedChanged)
            container.setOnClickListener(::onTermsClick)
        }
    }

    private fun observeViewModel() {
        // Both observers are tied to viewLifecycleOwner, so they detach when the view is destroyed
        // and are registered again on the next setupView.
        viewModel.autoPayResponse.observe(viewLifecycleOwner, ::onAutoPayResult)
        viewModel.tokenResponse.observe(viewLifecycleOwner, ::onTokenResponse)
    }

    // A null response or any status other than SUCCESS does nothing here, leaving the form open.
    private fun onAutoPayResult(response: BaseResponse?) {
        if (response?.status?.type == StatusType.SUCCESS) {
            onSuccess.invoke()
            activity?.onBackPressed()
        }
    }

    // The response content is not read: any emission dismisses the progress started in onSaveClick
    // and opens the activation page.
    private fun onTokenResponse(response: TokenResponse?) {
        dismissProgress()
        openWebPage()
    }

    private fun onSaveClick(view: View) {
        // The next button stays clickable while dimmed, so this check is what actually stops an
        // incomplete form.
        if (isFormValid()) {
            if(isSetup){
                showProgress()
                viewModel.fetchToken()
            }
            else {
                showProgress()
                // Non-null here because isFormValid has just required a non-empty
                // selectedDayForAutoPay.
                viewModel.updateAutoPayDay(selectedDayForAutoPay!!.toInt())
            }

        }
    }

    private fun onTermsCheckedChanged(button: CompoundButton, checked: Boolean) {
        setTermsChecked(checked)
    }

    private fun onTermsClick(view: View) {

        // configItem may be null, in which case the dialog gets a null title and url.
        val configItem = RemoteConfig.getSupportPage(SupportPageType.AUTOPAYMENT_TERMS_AND_CONDITIONS_MOBILE)
        val alertDialog = AppDialogs.createWebDialog(
            context = context,
            isCancelable = true,
            title = configItem?.title,
            url = configItem?.url,
            buttonText = getString(R.string.accept),
            animate = true,
            confirmListener = ::onTermsAccepted
        )
        alertDialog.show()
    }

    private fun onTermsAccepted() {
        // Setting isChecked fires the listener set in setupView, so isTermsChecked and the button
        // alpha update as well.
        binding.checkbox.isChecked = true
    }

    private fun setupDayAdapter() {
        val adapter = ArrayAdapter(requireContext(), R.layout.item_picker, R.id.textView, viewModel.days)
        binding.picker.apply { setAdapter(adapter) }
    }

    private fun setupDayPicker() {
        binding.picker.apply {
            setOnItemSelectedListener(object : AWPicker.OnItemSelectedListener {
                override fun onItemSelected(value: String?) {
                    // Extract string value
                    var selectedOption : String? = null
                    // return@forEach only skips to the next item, so the result is value itself
                    // when days contains it and null otherwise: value "12" with "12" in days gives
                    // "12", while an unlisted value clears the selection.
                    viewModel.days.forEach {
                        if(it == value){
                            selectedOption = it
                            return@forEach
                        }
                    }
                    setSelectedDay(selectedOption)
                }
            })
        }
    }

    private fun setTermsChecked(isTermsChecked: Boolean) {
        this.isTermsChecked = isTermsChecked
        // Called for its side effect on the button alpha; the returned result is ignored.
        isFormValid()
    }

    private fun showErrorDialog(title: String?, desc: String?) {
        val data = AlertDialogState().apply {
            this.title = title
            description = desc
            statusType = StatusType.FAIL
        }
        val alertDialog = AppDialogs.createStatusDialog(activity, data)
        alertDialog.show()
    }

    private fun openSuccessScreen(title: String?, desc: String?,isSuccess : Boolean?) {
       val intent = SuccessActivity.createIntent(
            context = activity,
            title = title,
            description = desc,
            isSuccess = isSuccess
        )
        startActivityForResult(intent, 534)
    }

    private fun openWebPage(){

        // onActivityResult reads the outcome for request code 533 from the key.return.data extra.
        startActivityForResult(
            WebActivity.createIntent(
                context = context,
                url = viewModel.buildActivateUrl(),
                title = getString(R.string.auto_pay),
                returnUrl = viewModel.returnUrl
            ), 533
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            533 -> {
                (data?.extras?.get("key.return.data") as? String)?.let {
                    val uri = Uri.parse(it)
                    // A missing success parameter counts as false; otherwise only "false" or "0",
                    // ignoring case, count as false.
                    val success = uri.getBooleanQueryParameter("success", false)
                    val messageTitle = uri.getQueryParameter("messageTitle")
                    val messageDesc = uri.getQueryParameter("messageDesc")
                    // Runs before the name lookups below so messageTitle and messageDesc resolve
                    // as string resources in the app's selected language.
                    LanguageHelper.setAppLocale(activity, AwasrApp.appComponent.language)
                    val title = getFragmentStringByName(messageTitle.orEmpty())
                    val desc = getFragmentStringByName(messageDesc.orEmpty())
                    if(success){
                        goBack()
                        openSuccessScreen(title,desc,success)
                        EventBus.post(SessionEvent())
                    }
                    else{
                        showErrorDialog(title,desc)
                    }
                }
            }
        }
    }
    fun isFormValid(): Boolean {
        // Both conditions must hold: ticked terms with no day selected gives false and a next
        // button at half opacity.
        val valid = isTermsChecked  && !selectedDayForAutoPay.isNullOrEmpty()

        return valid.also {
            binding.imageButtonRow.nextButton.alpha = if (it) 1f else .5f
        }
    }

    private fun createViewModel(fragment: SavedCardsFragment): AutoPayViewModel {
        return fragment.getViewModel(AutoPayViewModel::class.java)
    }


    fun setSelectedDay(selectedDayForAutoPay: String?) {
        this.selectedDayForAutoPay = selectedDayForAutoPay
        // A null selection leaves viewModel.day at its previous value while still marking the form
        // invalid.
        if(selectedDayForAutoPay != null) {
            viewModel.day = selectedDayForAutoPay.toInt()
        }
        isFormValid()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAutoPayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no view references after its view is gone; binding must
        // not be read until onCreateView runs again.
        _binding = null
    }
}

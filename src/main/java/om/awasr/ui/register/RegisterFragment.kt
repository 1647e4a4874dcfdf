/*
 * Collects a person's title and first, middle and last name as one registration step, then opens
 * the email step. The view model held by the hosting activity supplies the title list and the
 * register request that carries answers between screens. setupView wires listeners and filters,
 * starts loading data that is not cached yet, and refills the fields from the stored request.
 * Three validity flags, updated by text and focus listeners, set the submit button's alpha and
 * decide whether submit copies the fields into the request and moves on.
 */
package om.awasr.ui.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import ui.base.BaseActivity
import ui.base.BottomNavigationFragment
import app.binding.RadioFormBinding
import app.checkout.CheckoutViewModel
import app.core.FormValidator
import app.ui.extensions.addAfterTextChangedListener
import app.ui.extensions.setNameCharacterFilter
import app.ui.extensions.setOnEditorDoneListener
import app.ui.extensions.setOnFocusLostListener
import om.awasr.R
import om.awasr.data.model.TitleItem
import app.register.RegisterViewModel

class RegisterFragment : BottomNavigationFragment() {

    private var _binding: RadioFormBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: RadioFormBinding get() = _binding!!

    override fun getLayoutId(): Int = R.layout.radio_form

    /**
     * First and last name start invalid, so the submit button stays dimmed until their validators
     * pass.
     */
    private var isValidFirstName = false
    private var isValidLastName = false

    // Shared with the hosting activity; the checkout flow uses its own view model type.
    private val viewModel: RegisterViewModel by lazy {
        getActivityViewModel(
            activity as BaseActivity,
            if (activity is RegisterActivity) RegisterViewModel::class.java
            else CheckoutViewModel::class.java
        )
    }

    /**
     * Positions 0 to 2 line up with the indices of the loaded title list and with the first,
     * second and third radio checks below.
     */
    private var titleButtons = mutableListOf<RadioButton>()

    /**
     * Starts valid, unlike first and last name, so an untouched middle name does not block submit.
     */
    private var isValidMiddleName = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RadioFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun setupView(view: View) {
        viewModel.commitRegisterRequest()
        onFragmentReady()
        setupToolbar()

        observeTitles()
        bindTextWatchers()

        binding.etFirstName.setNameCharacterFilter()
        binding.etMiddleName.setNameCharacterFilter()
        binding.etLastName.setNameCharacterFilter()

        // populateFields indexes these three buttons, so they must be added before it runs.
        titleButtons.add(binding.rbTitle1)
        titleButtons.add(binding.rbTitle2)
        titleButtons.add(binding.rbTitle3)

        // Loads only when the activity-scoped model has no value yet, so coming back to this
        // screen reuses the earlier result.
        if (viewModel.countries.value == null) {
            showProgress()
            viewModel.loadCountries()
        }

        if (viewModel.titles.value == null) {
            showProgress()
            viewModel.loadTitles()
        }

        binding.header.submitButton.setOnClickListener { submit() }
        // The done key on the last field submits just as the header button does.
        binding.etLastName.setOnEditorDoneListener { submit() }

        populateFields()
    }

    private fun populateFields() {
        viewModel.registerRequest.run {
            binding.etFirstName.setText(this.firstName)
            binding.etMiddleName.setText(this.middleName)
            binding.etLastName.setText(this.lastName)

            // Before titles arrive, every tag is null. So a null titleCode matches the first
            // branch (null == null) and checks the first radio. A code that matches neither of the
            // first two buttons falls through to the third radio.
            binding.radioGroup.check(when (this.titleCode) {
                (titleButtons[0].tag as? TitleItem)?.code -> R.id.first_radio
                (titleButtons[1].tag as? TitleItem)?.code -> R.id.second_radio
                else -> R.id.third_radio
            })
        }
    }

    private fun observeTitles() {
        viewModel.titles.observe(this) { response ->
            dismissProgress()

            // Expects at most three titles, one per button; a fourth would index past
            // titleButtons. A null item gives its button empty text and a null tag.
            response.titles.forEachIndexed { i, titleItem ->
                titleButtons[i].text = titleItem?.name ?: ""
                titleButtons[i].tag = titleItem
            }
            // A stored title, shown by populateFields before the buttons had their tags, finds its
            // button now.
            viewModel.registerRequest.titleCode?.let { code ->
                titleButtons.firstOrNull { (it.tag as? TitleItem)?.code == code }?.let { binding.radioGroup.check(it.id) }
            }
        }
    }

    private fun bindTextWatchers() {
        // Text changes run the plain validators and focus loss runs the WithError variants. Both
        // paths feed the same flags, so the button state follows whichever ran last.
        binding.etFirstName.addAfterTextChangedListener {
            setFirstNameValid(
                FormValidator.validateFirstName(
                    binding.etFirstName,
                    binding.tilFirstName
                )
            )
        }
        binding.etMiddleName.addAfterTextChangedListener {
            setMiddleNameValid(
                FormValidator.validateMiddleName(
                    binding.etMiddleName,
                    binding.tilMiddleName
                )
            )
        }
        binding.etLastName.addAfterTextChangedListener {
            setLastNameValid(
                FormValidator.validateLastName(
                    binding.etLastName,
                    binding.tilLastName
                )
            )
        }
        binding.etFirstName.setOnFocusLostListener {
            setFirstNameValid(
                FormValidator.validateFirstNameWithError(
                    binding.etFirstName,
                    binding.tilFirstName
                )
            )
        }
        binding.etMiddleName.setOnFocusLostListener {
            setMiddleNameValid(
                FormValidator.validateMiddleNameWithError(
                    binding.etMiddleName,
                    binding.tilMiddleName
                )
            )
        }
        binding.etLastName.setOnFocusLostListener {
            setLastNameValid(
                FormValidator.validateLastNameWithError(
                    binding.etLastName,
                    binding.tilLastName
                )
            )
        }
    }

    private fun setFirstNameValid(valid: Boolean) {
        isValidFirstName = valid
        updateSubmitButton()
    }

    private fun setLastNameValid(valid: Boolean) {
        isValidLastName = valid
        updateSubmitButton()
    }

    private fun setMiddleNameValid(valid: Boolean) {
        isValidMiddleName = valid
        updateSubmitButton()
    }

    private fun submit() {
        // The returned results are not used here. The decision below rests on the flags the
        // listeners last recorded.
        FormValidator.validateFirstNameWithError(binding.etFirstName, binding.tilFirstName)
        FormValidator.validateMiddleNameWithError(binding.etMiddleName, binding.tilMiddleName)
        FormValidator.validateLastNameWithError(binding.etLastName, binding.tilLastName)

        if (updateSubmitButton()) {
            // Any other id, including no selection at all, takes the third button's code. The code
            // is null if that button has no TitleItem tag yet.
            val titleCode = when (binding.radioGroup.checkedRadioButtonId) {
                R.id.first_radio -> (titleButtons[0].tag as? TitleItem)?.code
                R.id.second_radio -> (titleButtons[1].tag as? TitleItem)?.code
                else -> (titleButtons[2].tag as? TitleItem)?.code
            }
            // The fields are copied into the shared request before navigating, so the next step
            // and a return visit both read these values.
            viewModel.registerRequest.run {
                this.titleCode = titleCode
                firstName = binding.etFirstName.text.toString()
                middleName = binding.etMiddleName.text.toString()
                lastName = binding.etLastName.text.toString()
            }
            startFragment(RegisterEmailFragment.newInstance(), true)
        }
    }

    /**
     * Dimming is only visual, because the button stays clickable. That is why submit checks the
     * same result again instead of relying on the button's look.
     */
    fun updateSubmitButton(): Boolean {
        return if (isValidFirstName && isValidMiddleName && isValidLastName) {
            binding.header.submitButton.alpha = 1f
            true
        } else {
            binding.header.submitButton.alpha = .5f
            false
        }
    }

    override fun onFragmentReady() {
        setToolbarTitle(getString(R.string.label_register))
    }

    companion object {
        fun newInstance() = RegisterFragment()
    }

}

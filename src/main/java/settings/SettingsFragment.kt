/*
 * Runs the settings screen: it shows the profile photo, a greeting and the current language, lets
 * the user switch language, replace or delete the photo, open support pages and log out. Each user
 * action shows a progress indicator and calls SettingsViewModel, and the matching observer
 * registered in observeViewModel dismisses it and then updates the view or navigates. isPhotoEmpty
 * is shared state: the photo observers write it and the photo dialog reads it. Changing language
 * runs a chain of calls: setLanguage, setAppLocale, loadConfig, then loadUserInfo inside the view
 * model, and finally a MainActivity launch from the user-info observer. onCreateView must assign
 * binding before setupView uses it.
 */
package settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.binding.ScrollPickerBinding
import app.core.Dimens
import app.core.LanguageHelper
import app.core.RemoteConfig
import app.core.SessionStore
import app.dialog.AppDialogs
import image.PicassoProvider
import image.RoundedTransformation
import com.bumptech.glide.Glide
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import om.awasr.R
import om.awasr.data.model.StatusType
import om.awasr.data.model.SupportPageType
import om.awasr.ui.changepassword.ChangePasswordActivity
import om.awasr.ui.editprofile.EditProfileActivity
import om.awasr.ui.main.MainActivity
import om.awasr.ui.splash.SplashActivity
import om.awasr.ui.web.WebActivity
import om.awasr.view.AWPicker
import ui.base.BaseFragment

class SettingsFragment : BaseFragment() {
    /**
     * Created on first access through BaseFragment.getViewModel, which happens in setupView when
     * observeViewModel subscribes.
     */
    private val viewModel: SettingsViewModel by lazy { getViewModel(SettingsViewModel::class.java) }
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ScrollPickerBinding
    /**
     * Starts true and is set by the fetch and delete observers; its current value is passed to the
     * media dialog each time imageView is tapped.
     */
    private var isPhotoEmpty: Boolean = true

    override fun getLayoutId(): Int = R.layout.scroll_picker

    companion object {
        /**
         * Both codes lead to the same upload in onActivityResult; they only tell the gallery and
         * camera starts apart.
         */
        private const val GALLERY_IMAGE_REQ_CODE = 102
        private const val CAMERA_IMAGE_REQ_CODE = 103

        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }

    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops receiving once the view is
     * destroyed; each first dismisses the progress shown when its request began.
     */
    private fun observeViewModel() {
        viewModel.getLogoutResponse().observe(viewLifecycleOwner) {
            dismissProgress()
            // Only SUCCESS navigates; any other status just hides the progress and leaves the user
            // on this screen.
            when (it.type) {
                StatusType.SUCCESS -> {
                    // The current activity is closed before SplashActivity is started, so the user
                    // cannot go back to it.
                    closeActivity()
                    startActivity(SplashActivity.launcher.createIntent(context))
                }
                else -> {}
            }
        }
        viewModel.getProfilePhotoResponse().observe(viewLifecycleOwner) {
            dismissProgress()
            // A null or blank path falls to the else branch and shows the placeholder.
            if (it != null && !it.isNullOrBlank()) {
                isPhotoEmpty = false
                // Paths that do not start with "http" are relative to the image domain: "p/1.jpg"
                // becomes imageDomain + "p/1.jpg". Values starting with "https" also match
                // and are used as they are.
                val imgUrl = if (!it.startsWith("http")) RemoteConfig.imageDomain + it else it
                PicassoProvider.get(context)!!.load(imgUrl)
                    .placeholder(R.drawable.ic_placeholder)
                    .fit()
                    .centerCrop()
                    .transform(RoundedTransformation(Dimens.dpFloat(20), 0))
                    .into(binding.imageView)
            } else {
                isPhotoEmpty = true
                binding.imageView.setImageResource(R.drawable.ic_profile_photo_placeholder)
            }
        }
        viewModel.getUpdateProfilePhotoResponse().observe(viewLifecycleOwner) {
            dismissProgress()
            // The upload response data is not drawn; a new fetch is made instead, and its result
            // reaches the profile-photo observer above, which loads the new image.
            viewModel.fetchProfilePhoto()
        }
        viewModel.getDeleteProfilePhotoResponse().observe(viewLifecycleOwner) {
            dismissProgress()
            isPhotoEmpty = true
            // Cancels any Glide request still bound to the view so it cannot replace the
            // placeholder set next.
            Glide.with(binding.imageView).clear(binding.imageView)
            binding.imageView.setImageResource(R.drawable.ic_profile_photo_placeholder)
        }
        // Reached at the end of the language-change chain; MainActivity is relaunched so screens
        // use the new locale, and overridePendingTransition(0,0) suppresses the transition
        // animation.
        viewModel.getUserInfoResponse().observe(viewLifecycleOwner) {
            dismissProgress()
            startActivity(MainActivity.launcher.createIntent(context))
            activity?.overridePendingTransition(0,0)
        }
    }

    /**
     * If the remote config has no page for the type, null url and title are passed on; nothing
     * starts when the fragment has no activity.
     */
    private fun openSupportPage(type: SupportPageType) {
        val page = RemoteConfig.getSupportPage(type)
        activity?.let {
            it.startActivity(
                WebActivity.launcher.createIntent(
                    it,
                    page?.url,
                    page?.title
                )
            )
        }
    }

    override fun setupView(view: View) {
        observeViewModel()
        viewModel.fetchProfilePhoto()
        // The version text is passed as the format argument of R.string.version.
        binding.labelOne.text = getString(R.string.version, "1.7.9")
        val language = viewModel.getLanguage()
        // The stored Arabic language shows lbl_arb; any other value shows lbl_enk.
        binding.labelThree.text = if (language == LanguageHelper.getArabicLanguage()) {
            getString(R.string.lbl_arb)
        } else {
            getString(R.string.lbl_enk)
        }
        // Each entry of R.array.languages is drawn with adapter_item, and its text goes into the
        // view with id label.
        binding.picker.setAdapter(ArrayAdapter(
            requireContext(),
            R.layout.adapter_item,
            R.id.label,
            resources.getStringArray(R.array.languages)
        ))
        // The picker starts at index 0 each time the view is set up, whatever language is stored.
        binding.picker.setSelectedItemIndex(0)
        binding.picker.setOnItemSelectedListener(object : AWPicker.OnItemSelectedListener {
            override fun onItemSelected(text: String?) {
                // Only text equal to R.string.english selects English; null or any other entry
                // selects Arabic.
                val lang = if (text != null && text == getString(R.string.english)) {
                    LanguageHelper.getEnglishLanguage()
                } else {
                    LanguageHelper.getArabicLanguage()
                }
                // The choice is stored and applied to the locale first; the progress shown next is
                // dismissed only by the user-info observer once loadConfig has completed.
                viewModel.setLanguage(lang)
                LanguageHelper.setAppLocale(context, lang)
                showProgress()
                viewModel.loadConfig()
            }
        })

        binding.sectionThree.setOnClickListener {
            startActivity(EditProfileActivity.createIntent(requireContext()))
        }

        binding.sectionTwo.setOnClickListener {
            startActivity(ChangePasswordActivity.createIntent(context))
        }

        binding.imageView.setOnClickListener {
            // The three callbacks are passed as method references, so the dialog decides which of
            // gallery, camera or delete runs.
            AppDialogs.createMediaDialog(
                context,
                getString(R.string.profile_photo), isPhotoEmpty, this::openGallery,
                this::openCamera, this::deleteImage
            ).show()
        }

        binding.labelTwo.text =
            getString(R.string.hello, SessionStore.customer?.firstName)

        // Both flags are nullable Booleans; comparing with true treats null as false, so a section
        // stays hidden unless its flag is explicitly true.
        val displayTermsAndConditions = SessionStore.displayTermsAndConditions
        val displayPrivacyPolicy = SessionStore.displayPrivacyPolicy

        // labelFour is shown when at least one of the two pages will be shown.
        if (displayTermsAndConditions == true || displayPrivacyPolicy == true) {
            binding.labelFour.visibility = View.VISIBLE
        }

        if (displayPrivacyPolicy == true) {
            binding.sectionFive.visibility = View.VISIBLE
            binding.sectionFive.setOnClickListener {
                openSupportPage(SupportPageType.PRIVACY_POLICY_MOBILE)
            }
        }

        if (displayTermsAndConditions == true) {
            binding.sectionSix.visibility = View.VISIBLE
            binding.sectionSix.setOnClickListener {
                openSupportPage(SupportPageType.TERMS_AND_CONDITIONS_MOBILE)
            }
        }

        binding.sectionOne.setOnClickListener {
            openSupportPage(SupportPageType.ABOUT_US)
        }

        // The logout request starts only from the dialog's confirm action; the logout observer
        // dismisses the progress.
        binding.sectionFour.setOnClickListener {
            AppDialogs.createMessageDialog(
                context,
                true,
                getString(R.string.logout),
                getString(R.string.are_you_sure_want_to_logout),
                getString(R.string.yes), false
            ) {
                showProgress()
                viewModel.logout()
            }.show()
        }
    }

    private fun openGallery() {
        ImagePicker.with(this)
            .galleryOnly()
            .start(GALLERY_IMAGE_REQ_CODE)
    }

    private fun openCamera() {
        ImagePicker.with(this)
            .provider(ImageProvider.CAMERA)
            .start(CAMERA_IMAGE_REQ_CODE)
    }

    private fun deleteImage() {
        showProgress()
        viewModel.deleteProfilePhoto()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is checked first; any result other than RESULT_OK or RESULT_ERROR, such
        // as a cancel, does nothing.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val file = ImagePicker.getFile(data)
                when (requestCode) {
                    GALLERY_IMAGE_REQ_CODE, CAMERA_IMAGE_REQ_CODE -> {
                        // Progress is shown before the file check, and the upload starts only when
                        // ImagePicker returns a file.
                        showProgress()
                        file?.let {
                            viewModel.uploadProfilePhoto(it)
                        }
                    }
                }
            }
            // On a picker error, a dialog offers to open this app's details page in system
            // settings.
            ImagePicker.RESULT_ERROR -> {
                AppDialogs.createMessageDialog(
                    activity, true,
                    getString(R.string.permission_required),
                    getString(R.string.permission_desc),
                    getString(R.string.title_settings_open)
                ) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // Builds a "package:<packageName>" URI, which the app-details settings action
                    // uses to choose the app.
                    val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
                    intent.data = uri
                    startActivityForResult(intent, 12312)
                }.show()
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScrollPickerBinding.inflate(inflater, container, false)
        return binding.root
    }
}

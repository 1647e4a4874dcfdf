/*
 * Runs a profile-editing screen where the user sets an alternative phone number and a
 * communication language. When the form allows it, the user also sets an identity card's type,
 * number, expiry date, and front and back attachment files. Data arrives in a chain:
 * setupView(view) asks the shared ProfileViewModel for ID card types, that observer requests the
 * user info, and the user-info observer fills the pickers and fields and decides which ID parts
 * are shown or editable. Five validity flags, changed only through the set*Valid methods, feed
 * refreshSubmitState, which dims the submit button and gates submitProfile. Existing attachments
 * are fetched with DownloadManager, and a broadcast receiver opens the finished file.
 */
package om.awasr.ui.editprofile

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import app.binding.SettingsFormBinding
import app.dialog.AppDialogs
import expandable.ExpandCollapseListener
import expandable.InterpolatorFactory
import app.ui.extensions.addAfterTextChangedListener
import app.ui.extensions.inflateKeyValuePairs
import app.ui.extensions.setOnFocusLostListener
import om.awasr.R
import om.awasr.data.model.AttachmentItem
import om.awasr.data.model.IdCartTypeItem
import om.awasr.data.model.KeyValuePair
import om.awasr.data.model.UpdateProfileFormModel
import om.awasr.data.model.response.LoginResponse
import ui.base.BaseActivity
import ui.base.BaseFragment
import om.awasr.ui.base.SuccessActivity
import app.profile.ProfileViewModel
import app.checkout.request.IdentityDetailsRequest
import app.core.FormValidator
import java.io.File

class EditProfileFragment : BaseFragment() {

    /**
     * Gives callers a way to create the fragment without arguments; all state is loaded later
     * through the view model.
     */
    companion object Factory {
        fun newInstance(): EditProfileFragment = EditProfileFragment()
    }

    override fun getLayoutId(): Int = R.layout.settings_form
    private var _binding: SettingsFormBinding? = null

    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView
     * clears the backing field.
     */
    private val binding get() = _binding!!
    /**
     * Resolved on first use through getActivityViewModel with the host activity cast to
     * BaseActivity, so first use must come after the fragment is attached.
     */
    private val viewModel: ProfileViewModel by lazy {
        getActivityViewModel(activity as BaseActivity, ProfileViewModel::class.java)
    }

    /**
     * Front and back files picked in this session; only these two are encoded and sent by
     * collectAttachments, never the attachments loaded from the server.
     */
    private var frontSideFile: File? = null
    private var backSideFile: File? = null
    /**
     * Starts true so an untouched alternative phone field does not block submission, while the
     * four ID flags start false until filled or forced true.
     */
    private var isValidPhone: Boolean = true
    private var isValidIDType: Boolean = false
    private var isValidIDNumber: Boolean = false
    private var isValidDate: Boolean = false
    private var isValidAttachment: Boolean = false
    /**
     * Last form received from the view model; while it is null, refreshSubmitState sees no
     * idCardExist value and keeps submission disabled.
     */
    private var updateProfileForm: UpdateProfileFormModel? = null
    /**
     * Attachment held back while the storage permission dialog is showing, so
     * onRequestPermissionsResult can retry the same download.
     */
    private var attachmentItem: AttachmentItem? = null
    /**
     * Id returned by the latest DownloadManager.enqueue; the receiver ignores completion
     * broadcasts for any other id.
     */
    var downloadID: Long = 0
        private set
    private var attachmentList: MutableList<AttachmentItem>? = null
    /**
     * Suffixes include the dot and are matched case-insensitively against picked file names in
     * onActivityResult.
     */
    private val documentFormatList = arrayListOf(".png",".pdf",".jpg", ".jpeg" , ".gif")

    /**
     * Opens the downloaded file once DownloadManager reports completion of the download whose id
     * is in downloadID.
     */
    private val onDownloadComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //Fetching the download id received with the broadcast

            val id: Long = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            //Checking if the received broadcast is for our enqueued download by matching download id
            val query: DownloadManager.Query = DownloadManager.Query()
            // The query is narrowed to downloadID, so the cursor holds at most that one download's
            // row.
            query.setFilterById(downloadID)
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val cursor: Cursor? = manager.query(query)
            if (cursor != null && cursor.moveToFirst()) {
                if (id == downloadID) {
                    val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    // Failed or still-running downloads fall through and are only closed, with no
                    // message.
                    if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
                        val uricolumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)

                        // COLUMN_LOCAL_URI holds a file: URI; stripping the scheme leaves text
                        // that openFilePath turns back into a File.
                        val selectedDownloadFile = cursor.getString(uricolumnIndex)?.replace("file:","")
                        if (selectedDownloadFile != null) {
                            openFilePath(selectedDownloadFile)
                        }
                    }
                }
            }
            cursor?.close()
        }
    }

    /**
     * Hides the progress indicator, then hands the file to a viewer if a URI could be built.
     */
    private fun openFilePath(filePath: String) {
        dismissProgress()
        buildFileUri(filePath)?.let { uri -> openFileWithIntent(uri) }
    }

    /**
     * On Android N and later, a raw file URI given to another app throws, so the file goes through
     * the FileProvider whose authority is the package name plus ".provider". Older versions use
     * the plain file URI.
     */
    private fun buildFileUri(filePath: String): Uri? {
        val file = File(filePath)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.provider", file)
        } else {
            Uri.fromFile(file)
        }
    }

    /**
     * Shows a chooser with read permission on the URI; if no app can open it, the exception is
     * swallowed and nothing is shown.
     */
    private fun openFileWithIntent(uri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(intent, getString(R.string.text_open_with)))
        } catch (_: ActivityNotFoundException) {
            
        }
    }

    /**
     * Downloads a server attachment into the public Downloads folder under its file name. Without
     * storage permission, it stores the attachment and returns, and the permission callback calls
     * this method again.
     */
    private fun downloadAttachment(attachment: AttachmentItem?) {
        if (hasStoragePermission()) {
            // Plain http links are skipped; https and other links are downloaded.
            if (attachment == null) return
            val url = attachment.fileUrl ?: return
            if (url.startsWith("http") && !url.startsWith("https")) return
            val downloadRequest = DownloadManager.Request(Uri.parse(url))
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    attachment.fileName
                )
                .setTitle(attachment.fileName).apply {
                    // Lets the media scanner index the file and keeps a notification visible after
                    // completion.
                    allowScanningByMediaScanner()
                    setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    setVisibleInDownloadsUi(true)
                    setDescription(attachment.fileName)
                }

            val downloadManager =
                context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // The flags argument of registerReceiver exists from API 33; registering not-exported
            // keeps the completion broadcast receiver private to the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.context?.registerReceiver(
                    onDownloadComplete,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    Context.RECEIVER_NOT_EXPORTED
                )
            }
            else {
                this.context?.registerReceiver(onDownloadComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
            }
            // The id is saved only after the receiver is registered, and the receiver compares
            // every broadcast against it.
            downloadID = downloadManager.enqueue(downloadRequest)
        } else {
            attachmentItem = attachment
        }
    }

    /**
     * Returns true when writing to shared storage needs no runtime grant. That holds from API 33,
     * where WRITE_EXTERNAL_STORAGE has no effect, and below API 23, where it is granted at
     * install. Between those, a missing grant triggers a request with code 111 and returns false
     * at once, before the user answers.
     */
    private fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            true
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(
                    activity as BaseActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                true
            } else {
                ActivityCompat.requestPermissions(
                    activity as BaseActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 111
                )
                false
            }
        } else {
            true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Retries only for request code 111 with exactly one granted result; a denial leaves
        // attachmentItem set but unused.
        if (requestCode == 111 && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadAttachment(attachmentItem)
        }
    }

    /**
     * Registers the observers that chain the data loads and fill the form; the calls that trigger
     * the loads are made in setupView(view).
     */
    private fun setupView( ) {

        setupListeners()
        // User info is requested only after ID card types arrive, so identityTypeDataList is ready
        // when the user-info observer looks up the card type index.
        viewModel.idCartTypeListResponse.observe(viewLifecycleOwner, Observer {
            viewModel.loadUserInfo()
        })
        viewModel.userInfoResponse.observe(viewLifecycleOwner, Observer {
            dismissProgress()
            updateProfileForm = it.updateProfileForm
            populateLanguages(it)
            populateIdTypes()
            it.updateProfileForm?.let { form ->

                showDetails(form.customerDetails)
                val ids: List<IdCartTypeItem>? = viewModel.idCartTypeListResponse.value?.identityTypeDataList
                    // indexOfFirst gives -1 when no type code matches, and that case leaves the
                    // picker unselected, as does a null list.
                    val idx = ids?.indexOfFirst { it?.code == form.idCardType }
                    if (idx != null) {
                        if (idx >= 0) binding.footer.idTypePicker.setSelectedItemIndex(idx)
                    }
                // Without an existing ID card, the identification block and its section are
                // hidden, and the personal-info header becomes clickable.
                if (!form.idCardExist) {
                    binding.firstBlock.visibility = View.GONE
                    binding.firstSection.visibility = View.GONE
                    binding.secondBlock.isClickable = true
                }
                form.altMobileNo?.let { phone ->
                    if (phone.isNotBlank()) {
                        // Adds a leading plus when missing: "12345" becomes "+12345", while
                        // "+12345" is kept as is.
                        val formatted = when {
                            phone.startsWith("+") -> phone
                            else -> "+$phone"
                        }
                        binding.etAlternativePhone.setText(formatted)
                    }
                }
                binding.footer.dateOfExpiry.setMinTomorrow(true)
                binding.footer.dateOfExpiry.setText(form.idCardExpiryFormatted)

                // For read-only cards, unused attachment slots are hidden: none hides the front
                // slot, and exactly one hides only the back slot.
                if (!form.idCardEditEnabled) {
                    if (form.attachments.isNullOrEmpty()) {
                        binding.footer.idFrontSide.visibility = View.GONE
                    } else {
                        if (form.attachments.size == 1) binding.footer.idBackSide.visibility = View.GONE
                    }
                }
                // The first attachment fills the front slot and the second fills the back slot;
                // further entries are ignored. Remove icons appear only when editing is enabled.
                form.attachments?.takeIf { it.isNotEmpty() }?.let { list ->
                    if (list.size > 1) {
                        showBackAttachment(list[1])
                        if (form.idCardEditEnabled) {
                            binding.footer.ivRemoveBackSide.visibility = View.VISIBLE
                        }
                    }
                    showFrontAttachment(list[0])
                    if (form.idCardEditEnabled) {
                        binding.footer.ivRemoveFrontSide.visibility = View.VISIBLE
                    }
                }
                binding.footer.etIdNumber.setText(form.idCardNumber)
                // Read-only card data is forced valid, so submission then depends only on the
                // phone and idCardExist. Editable data dims the button until the fields validate.
                if (!form.idCardEditEnabled) {
                    binding.footer.etIdNumber.isEnabled = false
                    binding.footer.idTypePicker.isEnabled = false
                    binding.footer.dateOfExpiry.isEnabled = false
                    setIdTypeValid(true)
                    setAttachmentValid(true)
                    setDateValid(true)
                    setIdNumberValid(true)
                } else {
                    binding.submitButton.alpha = 0.5f
                }

            }
        })
        // A successful update closes this screen and opens SuccessActivity with the server's
        // status title and message.
        viewModel.updateUserInfoResponse.observe(viewLifecycleOwner, Observer {
            dismissProgress()
            closeActivity()
            startActivity(SuccessActivity.createIntent(context, it.status?.title, it.status?.message))
        })
    }

    /**
     * Position i in this adapter is read back as identityTypeDataList[i] in submitProfile and in
     * the card-type lookup, so both lists must keep the same order.
     */
    private fun populateIdTypes() {
        val idTypes: List<String> = viewModel.idCartTypeList
        val adapter =
            ArrayAdapter(requireContext(), R.layout.settings_listitem_picker, R.id.item, idTypes)
        binding.footer.idTypePicker.setAdapter(adapter)
    }

    /**
     * Fills the language picker with language names, whose positions are mapped back to
     * languages[index].isocode in submitProfile.
     */
    private fun populateLanguages(userInfo: LoginResponse) {
        val languageNames: List<String> =
            userInfo.updateProfileForm?.languages?.map { language ->
                language.name
            } ?: emptyList()

        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.settings_listitem_picker,
            R.id.item,
            languageNames
        )
        binding.picker.setAdapter(adapter)
        // Matches communicationLang, falling back to the app language when it is null. The ?: 0
        // applies only when languages is null; no match gives -1.
        val communicationIndex = userInfo.updateProfileForm?.languages?.indexOfFirst { v ->
            v.isocode == (userInfo.updateProfileForm?.communicationLang ?: viewModel.getLanguage())
        } ?: 0
        binding.picker.setSelectedItemIndex(communicationIndex)
    }

    /**
     * Each setter below stores one flag and recomputes the submit state at once, so the button
     * alpha always matches the flags.
     */
    private fun setIdTypeValid(valid: Boolean) {
        this.isValidIDType = valid
        refreshSubmitState()
    }

    private fun setIdNumberValid(valid: Boolean) {
        this.isValidIDNumber = valid
        refreshSubmitState()
    }

    private fun setDateValid(valid: Boolean) {
        this.isValidDate = valid
        refreshSubmitState()
    }

    private fun setAttachmentValid(valid: Boolean) {
        this.isValidAttachment = valid
        refreshSubmitState()
    }

    private fun setPhoneValid(valid: Boolean) {
        this.isValidPhone = valid
        refreshSubmitState()
    }

    /**
     * Builds the update request from the current field values and hands it to the view model; its
     * response arrives in the updateUserInfoResponse observer.
     */
    private fun submitProfile() {
        val request = IdentityDetailsRequest()
        // Spaces are stripped, so "+12 345" is sent as "+12345".
        request.altMobileNo = binding.etAlternativePhone.text.toString().replace(" ", "")
        request.communicationLang =
            updateProfileForm?.languages?.get(binding.picker.getSelectedItemIndex())?.isocode

        // ID fields are sent only when a card type is selected; otherwise the request carries only
        // the phone and the language.
        if (binding.footer.idTypePicker.getSelectedItemIndex() != -1) {
            request.idCardType = viewModel.idCartTypeListResponse.value?.identityTypeDataList
                ?.get(binding.footer.idTypePicker.getSelectedItemIndex())?.code
            request.idCardExpiryFormatted =
                binding.footer.dateOfExpiry.text.toString().replace("/", "")
            request.idCardNumber = binding.footer.etIdNumber.text.toString()
            request.attachments = collectAttachments()
        }

        viewModel.updateUserInfo(request)
    }

    /**
     * Rebuilds attachmentList on every call, adding the front file first and the back file second.
     * If neither was picked in this session, the result is an empty list.
     */
    private fun collectAttachments(): List<AttachmentItem>? {
        attachmentList = ArrayList()

        frontSideFile?.let {
            val fileName: String? = it.name
            val encodedImageData = encodeAttachment(it)
            attachmentList?.add(AttachmentItem(fileName, encodedImageData))
        }
        backSideFile?.let {
            val fileName: String? = it.name
            val encodedImageData = encodeAttachment(it)
            attachmentList?.add(AttachmentItem(fileName, encodedImageData))
        }
        return attachmentList
    }

    /**
     * Reads the whole file into memory and encodes it without line breaks, so every 3 bytes become
     * 4 characters: a 3,000-byte image becomes 4,000 characters.
     */
    fun encodeAttachment(attachment: File): String {
        val imageData = attachment.readBytes()
        return Base64.encodeToString(imageData, Base64.NO_WRAP)
    }

    /**
     * Submission is allowed when the phone is valid and either no ID card exists or all four ID
     * flags are true. A missing form gives null for idCardExist, which fails both comparisons. The
     * alpha is only visual; the submit click handler relies on the returned value.
     */
    private fun refreshSubmitState(): Boolean {
        val idCardExists = updateProfileForm?.idCardExist
        val enabled =
            isValidPhone && (idCardExists == false || (idCardExists == true && isValidAttachment && isValidDate && isValidIDNumber && isValidIDType))
        if (enabled) {
            binding.submitButton.alpha = 1.0f
        } else {
            binding.submitButton.alpha = 0.5f
        }

        return enabled
    }

    /**
     * The phone is revalidated on every edit and again on focus loss. The other three fields count
     * as valid when non-blank, and any edit clears the error that the submit handler may have
     * shown.
     */
    private fun bindFieldListeners() {

        binding.etAlternativePhone.addAfterTextChangedListener {
            setPhoneValid(
            FormValidator.validatePhone(
                binding.etAlternativePhone,
                binding.tilAlternativePhone,
                true
            )
        ) }
        binding.etAlternativePhone.setOnFocusLostListener{
            setPhoneValid(
                FormValidator.validatePhoneOnFocusLost(
                    binding.etAlternativePhone,
                    binding.tilAlternativePhone,
                    true
                )
            )
        }
        binding.footer.dateOfExpiry.addAfterTextChangedListener {
            setDateValid(!it.isNullOrBlank())
            binding.footer.tilDateOfExpiry.error = null
        }
        binding.footer.idTypePicker.addAfterTextChangedListener {
            setIdTypeValid(!it.isNullOrBlank())
            binding.footer.tilIdTypePicker.error = null
        }
        binding.footer.etIdNumber.addAfterTextChangedListener {
            setIdNumberValid(!it.isNullOrBlank())
            binding.footer.tilIdNumber.error = null
        }

    }

    /**
     * Renders the customer details into llDetailContainer through the inflateKeyValuePairs
     * extension.
     */
    private fun showDetails(keyValuePair: List<KeyValuePair>?) {
        binding.llDetailContainer.inflateKeyValuePairs(keyValuePair )
    }

    /**
     * Shows a server attachment as already present. Tapping it downloads and opens it, instead of
     * the upload button being offered.
     */
    private fun showFrontAttachment(attachment: AttachmentItem) {
        binding.footer.idFrontSideAttachment.visibility = View.VISIBLE
        binding.footer.btnUploadFrontSide.visibility = View.GONE
        binding.footer.idFrontSideAttachment.setOnClickListener { downloadAttachment(attachment) }
        binding.footer.tvFrontSide.text = attachment.fileName
        binding.footer.cbFrontSide.isChecked = true
    }

    private fun showBackAttachment(attachment: AttachmentItem) {
        binding.footer.idBackSideAttachment.visibility = View.VISIBLE
        binding.footer.btnUploadBackSide.visibility = View.GONE
        binding.footer.idBackSideAttachment.setOnClickListener { downloadAttachment(attachment) }
        binding.footer.tvBackSide.text = attachment.fileName
        binding.footer.cbBackSide.isChecked = true
    }

    /**
     * Makes the two expandable sections act as an accordion: opening either one collapses the
     * other. Each section's arrow rotates between 180 and 0 degrees as it expands or collapses.
     */
    private fun setupListeners() {
        binding.secondSection.setListener(object : ExpandCollapseListener {
            override fun onExpanded() {
                createRotationAnimator(
                    binding.ivPersonalInfoDropdown,
                    startAngle = 180f,
                    endAngle = 0f
                ).start()
            }

            override fun onCollapsed() {
                createRotationAnimator(
                    binding.ivPersonalInfoDropdown,
                    startAngle = 0f,
                    endAngle = 180f
                ).start()
            }
        })
        binding.secondBlock.setOnClickListener {
            binding.secondSection.toggle()
            if (binding.firstSection.isExpanded) {
                binding.firstSection.collapse()
            }
        }
        binding.firstSection.setListener(object : ExpandCollapseListener {
            override fun onExpanded() {
                createRotationAnimator(
                    binding.ivIdentificationInfoDropdown,
                    startAngle = 180f,
                    endAngle = 0f
                ).start()
            }

            override fun onCollapsed() {
                createRotationAnimator(
                    binding.ivIdentificationInfoDropdown,
                    startAngle = 0f,
                    endAngle = 180f
                ).start()
            }
        })
        binding.firstBlock.setOnClickListener {
            binding.firstSection.toggle()
            if (binding.secondSection.isExpanded) {
                binding.secondSection.collapse()
            }
        }
    }

    /**
     * Animates the view's rotation property between the two angles over 250 milliseconds.
     */
    fun createRotationAnimator(
        target: View,
        startAngle: Float,
        endAngle: Float
    ): ObjectAnimator {
        return ObjectAnimator.ofFloat(
            target,
            "rotation",
            startAngle,
            endAngle
        ).apply {
            this.duration = 250L
            this.interpolator = InterpolatorFactory.create(8)
        }
    }

    /**
     * Order matters: observers are registered before loadIdCartTypes starts the load chain. The
     * progress shown here is dismissed by the user-info observer.
     */
    override fun setupView(view: View) {
        setupView()
        binding.etAlternativePhone.clearFocus()
        binding.secondRow.requestFocus()
        showProgress()
        viewModel.loadIdCartTypes()
        bindFieldListeners()
        binding.submitButton.setOnClickListener {
            // For editable forms without an existing card, the submit tap shows an error on each
            // empty ID field and on a missing attachment before the gate is checked.
            if (updateProfileForm?.idCardExist == false && updateProfileForm?.idCardEditEnabled == true) {
                FormValidator.validateRequiredWithError(
                    binding.footer.idTypePicker,
                    binding.footer.tilIdTypePicker,
                    getString(R.string.error_id_type)
                )
                FormValidator.validateRequiredWithError(
                    binding.footer.etIdNumber,
                    binding.footer.tilIdNumber,
                    getString(R.string.error_id_number)
                )
                FormValidator.validateRequiredWithError(
                    binding.footer.dateOfExpiry,
                    binding.footer.tilDateOfExpiry,
                    getString(R.string.error_required_expiry)
                )
                if (!isValidAttachment) {
                    binding.footer.tvAttachmentError.text =
                        getString(R.string.error_front_attachment)
                }
            }
            if (refreshSubmitState()) {
                showProgress()
                submitProfile()
            }
        }

        // Request codes 101 (gallery) and 102 (camera) mark a front-side pick, and
        // onActivityResult routes on them.
        binding.footer.btnUploadFrontSide.setOnClickListener {
            AppDialogs.createGalleryDialog(
                context,
                getString(R.string.label_front_side),
                {
                    ImagePicker.with(this).galleryOnly().start(101)
                },
                {
                    ImagePicker.with(this).provider(ImageProvider.CAMERA).start(102)
                }
            ).show()
        }

        // Request codes 103 (gallery) and 104 (camera) mark a back-side pick.
        binding.footer.btnUploadBackSide.setOnClickListener {
            AppDialogs.createGalleryDialog(
                context,
                getString(R.string.label_back_side),
                {
                    ImagePicker.with(this).galleryOnly().start(103)
                },
                {
                    ImagePicker.with(this).provider(ImageProvider.CAMERA).start(104)
                }
            ).show()
        }

        // Only a file picked in this session opens here; server attachments open through their own
        // click handler, which downloads them.
        binding.footer.tvFrontSide.setOnClickListener {
            this.frontSideFile?.let {
                openFileWithViewer(it)
            }
        }
        binding.footer.tvBackSide.setOnClickListener {
            this.backSideFile?.let {
                openFileWithViewer(it)
            }
        }
        // Clearing the front side marks the attachments invalid only if no back file was picked
        // either. The check looks only at picked files, so attachments loaded from the server do
        // not count.
        binding.footer.ivRemoveFrontSide.setOnClickListener {
            binding.footer.tvFrontSide.text = getString(R.string.label_front_side)
            binding.footer.ivRemoveFrontSide.visibility = View.GONE
            binding.footer.btnUploadFrontSide.visibility = View.VISIBLE
            binding.footer.cbFrontSide.isChecked = false
            this.frontSideFile = null
            if (this.backSideFile == null) {
                setAttachmentValid(false)
            }
        }

        binding.footer.ivRemoveBackSide.setOnClickListener {
            binding.footer.tvBackSide.text = getString(R.string.label_back_side)
            binding.footer.ivRemoveBackSide.visibility = View.GONE
            binding.footer.btnUploadBackSide.visibility = View.VISIBLE
            binding.footer.cbBackSide.isChecked = false
            this.backSideFile = null
            if (this.frontSideFile == null) {
                setAttachmentValid(false)
            }

        }
    }
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful pick of an accepted type fills the front or back slot according to the
        // request code. An ImagePicker error offers to open the app's settings page, and a cancel
        // does nothing.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val file = ImagePicker.getFile(data)
                val fileName = file?.name
                // Only file names ending in one of documentFormatList, in any case, are accepted.
                // "scan.webp" is ignored without any message. An accepted file marks the
                // attachment valid and clears the error line.
                if (documentFormatList.filter { fileName != null && fileName.endsWith(it, ignoreCase = true) }.isNotEmpty()) {


                    setAttachmentValid(true)
                    binding.footer.tvAttachmentError.text = null
                    // An accepted file with any other request code still marks the attachment
                    // valid but fills neither slot.
                    when (requestCode) {
                        101, 102 -> {
                            binding.footer.tvFrontSide.text = fileName
                            binding.footer.ivRemoveFrontSide.visibility = View.VISIBLE
                            binding.footer.btnUploadFrontSide.visibility = View.GONE
                            frontSideFile = file
                            binding.footer.cbFrontSide.isChecked = true

                        }

                        103, 104 -> {
                            binding.footer.tvBackSide.text = fileName
                            binding.footer.ivRemoveBackSide.visibility = View.VISIBLE
                            binding.footer.btnUploadBackSide.visibility = View.GONE
                            backSideFile = file
                            binding.footer.cbBackSide.isChecked = true

                        }
                    }
                }
            }

            else -> {
                if (resultCode == ImagePicker.RESULT_ERROR) {
                    AppDialogs.createMessageDialog(activity, true,
                        getString(R.string.text_permission_title),
                        getString(R.string.text_permission_message),
                        getString(R.string.button_set_permissions)) {
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.data =
                                Uri.fromParts("package", requireContext().packageName, null)
                            // The result for request code 12312 is not handled by the branches
                            // above, since it carries neither RESULT_OK with a picked file nor an
                            // ImagePicker error.
                            startActivityForResult(intent, 12312)
                        }.show()
                }
            }
        }
    }

    /**
     * Opens a picked file in a viewer through the FileProvider. The MIME type comes from the text
     * after the name's first dot: "scan.pdf" gives application/pdf, and "photo.png" gives
     * image/png. Files reaching this method passed the format check, so their names contain a dot.
     */
    private fun openFileWithViewer(file: File) {
        try {
            val authority = "${requireActivity().applicationContext.packageName}.provider"
            val uri = FileProvider.getUriForFile(requireActivity(), authority, file)
            val extension = file.name.substring(file.name.indexOf(".")).removePrefix(".")
            val mime = when (extension) {
                "pdf" -> "application/pdf"
                else -> "image/$extension"
            }
            Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setDataAndType(uri, mime)
            }.also(::startActivity)
        } catch (_: ActivityNotFoundException) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding lives only between this call and onDestroyView, matching the binding
        // accessor above.
        _binding = SettingsFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The download receiver, registered by the first attachment download, goes with the view.
        try {
            context?.unregisterReceiver(onDownloadComplete)
        } catch (e: IllegalArgumentException) {
            // Nothing was downloaded, so it was never registered.
        }
        // Clearing the backing field after the receiver is removed makes any later read through
        // binding fail fast.
        _binding = null
    }

}

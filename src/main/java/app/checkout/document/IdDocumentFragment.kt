/*
 * Collects an identity document for checkout: an ID type from a list the view model loads, an ID
 * number, an expiry date and a file for the front side, the back side or both. Four validity
 * flags, each set by a field listener or an attachment change, feed refreshSubmitState, which dims
 * the next button and decides whether submit goes ahead. Picked files return through
 * onActivityResult, keyed by four request codes, and are held in fields; on submit they are
 * Base64-encoded into an Identification on the activity-scoped CheckoutViewModel, and the files
 * are saved there too so a reopened screen can restore them. A separate path downloads a remote
 * attachment through DownloadManager, asking for storage permission first on Android 6 to 12, and
 * opens the file when the completion broadcast arrives.
 */
package app.checkout.document

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.binding.HeaderFooterBinding
import app.checkout.CheckoutViewModel
import app.checkout.model.Identification
import app.core.FormValidator
import app.dialog.AppDialogs
import app.navigation.NextStepFragment
import app.order.confirm.ConfirmOrderFragment
import app.ui.extensions.addAfterTextChangedListener
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import java.io.File
import java.util.Locale
import om.awasr.R
import om.awasr.data.model.AttachmentItem
import om.awasr.data.model.OrderSummaryEditType
import om.awasr.data.model.response.IdCartTypeListResponse
import ui.base.BaseActivity
import ui.base.BottomNavigationFragment
import om.awasr.ui.newfibrenet.FibrenetActivity

class IdDocumentFragment : BottomNavigationFragment() {
    private var _binding: HeaderFooterBinding? = null
    /**
     * Valid only between setupView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so ID types, saved files and the Identification outlive this
     * fragment and are shared with the other checkout screens.
     */
    private val viewModel: CheckoutViewModel by lazy { createViewModel() }

    private var frontSideFile: File? = null
    private var backSideFile: File? = null
    /**
     * Suffixes a picked file's name must end with, compared without case, before it is accepted.
     */
    private val documentFormatList = arrayListOf(".png", ".pdf", ".jpg", ".jpeg", ".gif")

    /**
     * All four flags start false and must all be true for refreshSubmitState to return true.
     */
    private var isValidAttachment = false
    private var isValidDate = false
    private var isValidIDNumber = false
    private var isValidIDType = false
    /**
     * Holds the item a download was asked for while storage permission was still pending, so
     * onRequestPermissionsResult can retry it.
     */
    private var attachmentItem: AttachmentItem?=null

    override fun getLayoutId(): Int = R.layout.header_footer

    private fun createViewModel() = getActivityViewModel(getActivity() as BaseActivity, CheckoutViewModel::class.java)

    override fun setupView(view: View) {
        _binding = HeaderFooterBinding.bind(view)
        onFragmentReady()
        setBottomNavigation()
        setUpValidation()
        // The observer is attached before the load starts, so the loaded list always reaches
        // onIdTypesLoaded.
        observeIdTypes()

        binding.content.dateOfExpiry.setMinTomorrow(true)

        // The list is loaded, and the progress shown, only when the view model has none yet; on a
        // return to this screen the cached value is reused.
        if (viewModel.idCartTypeListResponse.value == null) {
            showProgress()
            viewModel.loadIdCartTypes()
        }

        binding.footer.nextButton.setOnClickListener { onSubmitClick(it) }
        binding.content.btnUploadFrontSide.setOnClickListener { showFrontSideChooser(it) }
        binding.content.btnUploadBackSide.setOnClickListener { showBackSideChooser(it) }
        binding.content.tvFrontSide.setOnClickListener { onFrontSideViewClick(it) }
        binding.content.tvBackSide.setOnClickListener { onBackSideViewClick(it) }
        binding.content.ivRemoveFrontSide.setOnClickListener { onFrontSideRemoveClick(it) }
        binding.content.ivRemoveBackSide.setOnClickListener { onBackSideRemoveClick(it) }

        // A saved file exists only after an earlier successful submit, which also set
        // viewModel.identification, so restoreFormState can read it.
        if (viewModel.backSideFile != null || viewModel.frontSideFile != null) {
            restoreFormState()
        }
    }

    override fun onFragmentReady() {
        setToolbarTitle(getString(R.string.identification_document))
    }

    /**
     * The three validators mark empty fields with an error text; the attachment error is set by
     * hand because it is not a text field.
     */
    private fun onSubmitClick(v: View) {
        FormValidator.validateRequiredWithError(
            binding.content.idTypePicker, binding.content.tilIdTypePicker, getString(R.string.validation_id_type_required)
        )
        FormValidator.validateRequiredWithError(
            binding.content.etIdNumber, binding.content.tilIdNumber, getString(R.string.validation_id_number_required)
        )
        FormValidator.validateRequiredWithError(
            binding.content.dateOfExpiry, binding.content.tilDateOfExpiry, getString(R.string.validation_expiry_required)
        )
        if (!isValidAttachment) {
            binding.content.tvAttachmentError.text=getString(R.string.upload_a_document)
        }

        // The button is only dimmed, never disabled, so this check is what actually blocks an
        // incomplete submit.
        if (refreshSubmitState()) {
            // The type code is the entry at the picker's selected index; an expiry of "12/05/2030"
            // is sent as "12052030". buildAttachmentList runs while the arguments are built, so
            // the files are saved to the view model before identification is assigned.
            viewModel.identification= Identification(
                idCardType = viewModel.idCartTypeListResponse.value?.identityTypeDataList
                    ?.get(binding.content.idTypePicker.getSelectedItemIndex())?.code,
                idCardExpiry = binding.content.dateOfExpiry.getTextAsString().replace("/", ""),
                idCardNumber = binding.content.etIdNumber.getTextAsString(),
                attachments = buildAttachmentList()
            )
            hideKeyboard()
            // When the activity's containsSupportedFragment check is true, the edit type is
            // recorded and ConfirmOrderFragment is started; otherwise NextStepFragment is pushed
            // onto the back stack.
            if ((activity as FibrenetActivity).containsSupportedFragment()) {
                viewModel.orderSummaryEditType = OrderSummaryEditType.IDENTIFICATION_DOCUMENT
                startFragment(ConfirmOrderFragment.newInstance())
            } else startFragment(NextStepFragment.newInstance(), addToBackStack = true)
        }
    }

    private fun showFrontSideChooser(v: View) {
        // The dialog offers gallery or camera; each choice starts ImagePicker with its own request
        // code so onActivityResult knows which side to fill.
        AppDialogs.createGalleryDialog(
            context, getString(R.string.id_front_side_upload),
            { pickFrontFromGallery() },
            { captureFrontFromCamera() }).show()
    }

    private fun pickFrontFromGallery() {
        ImagePicker.with(this).galleryOnly().start(FRONT_GALLERY_REQ_CODE)
    }

    private fun captureFrontFromCamera() {
        ImagePicker.with(this).provider(ImageProvider.CAMERA).start(FRONT_CAMERA_IMAGE_REQ_CODE)
    }

    private fun showBackSideChooser(v: View) {
        AppDialogs.createGalleryDialog(
            context, getString(R.string.id_back_side_upload),
            { pickBackFromGallery() },
            { captureBackFromCamera() }).show()
    }

    private fun pickBackFromGallery() {
        ImagePicker.with(this).galleryOnly().start(BACK_GALLERY_REQ_CODE)
    }

    private fun captureBackFromCamera() {
        ImagePicker.with(this).provider(ImageProvider.CAMERA).start(BACK_CAMERA_IMAGE_REQ_CODE)
    }

    /**
     * Rebuilds the form from the view model. The adapter is set here before the index is chosen,
     * which also stops onIdTypesLoaded from replacing it; index 0 is used when the type list has
     * not been loaded.
     */
    private fun restoreFormState() {
        val saved = viewModel.identification
        binding.content.dateOfExpiry.setDate(saved.idCardExpiry)
        binding.content.etIdNumber.setText(saved.idCardNumber)

        setupIdTypeAdapter()
        binding.content.idTypePicker.setSelectedItemIndex(
            viewModel.idCartTypeListResponse.value?.identityTypeDataList
                ?.indexOfFirst { it.code == saved.idCardType } ?: 0
        )

        frontSideFile = viewModel.frontSideFile
        backSideFile = viewModel.backSideFile

        frontSideFile?.let {
            binding.content.tvFrontSide.text = it.name
            binding.content.ivRemoveFrontSide.visibility = View.VISIBLE
            binding.content.btnUploadFrontSide.visibility = View.GONE
            binding.content.cbFrontSide.isChecked = true
            // One present side is enough to make the attachment valid, so calling this for either
            // side gives the same result.
            setAttachmentValid(true)
        }
        backSideFile?.let {
            binding.content.tvBackSide.text = it.name
            binding.content.ivRemoveBackSide.visibility = View.VISIBLE
            binding.content.btnUploadBackSide.visibility = View.GONE
            binding.content.cbBackSide.isChecked = true
            setAttachmentValid(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                // Gallery and camera results for one side share a branch below. A file whose name
                // matches no format leaves the form unchanged and shows no error.
                val capturedFile: File? = ImagePicker.getFile(data)
                val fileName = capturedFile?.name

                // The first format whose suffix matches applies the file, and the return below
                // then leaves onActivityResult. The match ignores case, so "scan.JPG" matches
                // ".jpg".
                if (documentFormatList.isNotEmpty()) {
                    documentFormatList.forEach { format ->
                        if (!fileName.isNullOrEmpty() && fileName.endsWith(format, ignoreCase = true)) {
                            setAttachmentValid(true)
                            binding.content.tvAttachmentError.text = null

                            when (requestCode) {
                                FRONT_GALLERY_REQ_CODE, FRONT_CAMERA_IMAGE_REQ_CODE -> {
                                    binding.content.tvFrontSide.text = fileName
                                    binding.content.ivRemoveFrontSide.visibility = View.VISIBLE
                                    binding.content.btnUploadFrontSide.visibility = View.GONE
                                    frontSideFile = capturedFile
                                    binding.content.cbFrontSide.isChecked = true
                                }

                                BACK_GALLERY_REQ_CODE, BACK_CAMERA_IMAGE_REQ_CODE -> {
                                    binding.content.tvBackSide.text = fileName
                                    binding.content.ivRemoveBackSide.visibility = View.VISIBLE
                                    binding.content.btnUploadBackSide.visibility = View.GONE
                                    backSideFile = capturedFile
                                    binding.content.cbBackSide.isChecked = true
                                }
                            }
                            return
                        }
                    }
                }
            }

            // error result reported by the image picker
            ImagePicker.RESULT_ERROR -> {
                AppDialogs.createMessageDialog(
                    getActivity(),
                    true,
                    getString(R.string.lbl_alert),
                    getString(R.string.lbl_documents_size_exceeded),
                    getString(R.string.lbl_change_settings)
                ) { openAppSettings() }.show()
            }
        }
    }

    /**
     * Every validity setter stores its flag and then refreshes the button, so the button's alpha
     * always reflects the latest state.
     */
    private fun setAttachmentValid(isValid: Boolean) {
        isValidAttachment = isValid
        refreshSubmitState()
    }

    private fun onFrontSideRemoveClick(v: View) {
        binding.content.tvFrontSide.text = getString(R.string.id_front_side_upload)
        binding.content.ivRemoveFrontSide.visibility = View.GONE
        binding.content.btnUploadFrontSide.visibility = View.VISIBLE
        binding.content.cbFrontSide.isChecked = false
        frontSideFile = null

        // The attachment stays valid while the other side is still present; removing the front
        // while a back file remains keeps it valid.
        if (backSideFile == null) setAttachmentValid(false)
    }

    private fun onBackSideRemoveClick(v: View) {
        binding.content.tvBackSide.text = getString(R.string.id_back_side_upload)
        binding.content.ivRemoveBackSide.visibility = View.GONE
        binding.content.btnUploadBackSide.visibility = View.VISIBLE
        binding.content.cbBackSide.isChecked = false
        backSideFile = null

        if (frontSideFile == null) setAttachmentValid(false)
    }

    /**
     * Returns true and sets full alpha only when all four flags hold; otherwise the button is
     * drawn at half alpha.
     */
    fun refreshSubmitState(): Boolean {
        val enabled = isValidAttachment && isValidDate && isValidIDNumber && isValidIDType
        binding.footer.nextButton.alpha = if (enabled) 1f else 0.5f
        return enabled
    }

    private fun setDateValid(value: Boolean) {
        isValidDate = value
        refreshSubmitState()
    }

    private fun setIdNumberValid(value: Boolean) {
        isValidIDNumber = value
        refreshSubmitState()
    }

    private fun setIdTypeValid(value: Boolean) {
        isValidIDType = value
        refreshSubmitState()
    }

    private fun setUpValidation() {
        // Each listener sets its flag from whether the field is empty and clears that field's
        // error, so a message shown by submit disappears on the next edit; the ID type uses
        // isNotBlank, so a whitespace-only value does not count.
        binding.content.dateOfExpiry.addAfterTextChangedListener(afterTextChanged = { setDateValid(it.isNotEmpty()); binding.content.tilDateOfExpiry.error = null })
        binding.content.etIdNumber.addAfterTextChangedListener(afterTextChanged = { setIdNumberValid(it.isNotEmpty()); binding.content.tilIdNumber.error = null })
        binding.content.idTypePicker.addAfterTextChangedListener(afterTextChanged = { setIdTypeValid(it.isNotBlank()); binding.content.tilIdTypePicker.error = null })
    }

    private fun downloadAttachment(item: AttachmentItem?) {
        // Without permission the item is kept and a request is shown; a grant calls this method
        // again with the kept item.
        if(ensureStoragePermission()) {
            // Only URLs starting with "http" are downloaded, which includes "https"; anything
            // else, or a null item, does nothing.
            if (item?.fileUrl?.startsWith("http") == true) {
                val request = DownloadManager.Request(Uri.parse(item.fileUrl))
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, item.fileName)
                request.setTitle(item.fileName)
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setVisibleInDownloadsUi(true)
                val manager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // The receiver is registered before enqueue, so it is in place before the
                // completion broadcast can be sent. Android 13 and later use the overload with an
                // export flag, and NOT_EXPORTED keeps other apps from delivering to it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context?.registerReceiver(
                        onDownloadComplete,
                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                        Context.RECEIVER_NOT_EXPORTED
                    )
                } else {
                    context?.registerReceiver(
                        onDownloadComplete,
                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    )
                }
                downloadID = manager.enqueue(request)
            }
        } else attachmentItem=item
    }

    /**
     * Id of the latest enqueued download; the receiver ignores completions for any other id.
     */
    private var downloadID: Long = 0
    val downloadId: Long
        get() = downloadID

    private val onDownloadComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
            // A missing extra yields -1, which never equals the stored id, so such an intent is
            // ignored.
            val intentID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (intentID == downloadID) {
                val query = DownloadManager.Query().setFilterById(downloadID)
                val manager = ctxt.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val cursor = manager.query(query)
                if (cursor.moveToFirst()) {
                    val filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                    // the local uri is a file: uri, keep only the path
                    val path = filePath.removePrefix("file:")
                    openDownloadedFile(path)
                }
            }
        }
    }

    /**
     * From Android 7, sharing a file: uri with another app fails, so a FileProvider content uri
     * under the package name plus ".provider" is used; older versions take the plain file uri.
     */
    private fun toFileUri(path: String): Uri {
        val file = File(path)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.provider", file)
        } else {
            Uri.fromFile(file)
        }
    }

    /**
     * Front comes before back in the list. Because submit needs a valid attachment, the list holds
     * one or two items when called from there.
     */
    private fun buildAttachmentList(): List<AttachmentItem>? {
        attachmentList = mutableListOf()
        // Saving the files here, a removed side as none, is what lets restoreFormState show them
        // when the screen is reopened.
        viewModel.frontSideFile = frontSideFile
        viewModel.backSideFile = backSideFile
        frontSideFile?.let {
            attachmentList?.add(AttachmentItem(it.name, encodeFileBase64(it)))
        }
        backSideFile?.let {
            attachmentList?.add(AttachmentItem(it.name, encodeFileBase64(it)))
        }
        return attachmentList
    }

    private var attachmentList: MutableList<AttachmentItem>? = null

    private fun observeIdTypes() {
        viewModel.idCartTypeListResponse.observe(viewLifecycleOwner) { onIdTypesLoaded(it) }
    }

    private fun onIdTypesLoaded(data: IdCartTypeListResponse?) {
        dismissProgress()
        // The adapter is built only once; a later emission, or one after restoreFormState already
        // set it, keeps the current adapter and selection.
        if (binding.content.idTypePicker.getAdapter() == null) setupIdTypeAdapter()
    }

    companion object {
        fun newInstance(): IdDocumentFragment = IdDocumentFragment()
        /**
         * Two codes per side, gallery and camera, so onActivityResult can pick the side while both
         * sources are handled alike.
         */
        private const val FRONT_GALLERY_REQ_CODE = 101
        private const val FRONT_CAMERA_IMAGE_REQ_CODE = 102
        private const val BACK_GALLERY_REQ_CODE = 103
        private const val BACK_CAMERA_IMAGE_REQ_CODE = 104
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setupIdTypeAdapter() {
        binding.content.idTypePicker.setAdapter(
            ArrayAdapter(requireContext(), R.layout.spinner_item_id_type, R.id.tv_spinner_item, viewModel.idCartTypeList)
        )
    }

    /**
     * Reads the whole file into memory; NO_WRAP yields a single string with no line breaks.
     */
    fun encodeFileBase64(file: File): String {
        return Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
    }

    private fun openWithChooser(uri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // With no app able to open the uri, the exception is caught and nothing is shown.
            startActivity(Intent.createChooser(intent, getString(R.string.open_file_chooser_title)))
        } catch (_: ActivityNotFoundException) { }
    }

    /**
     * The MIME type comes from the extension: "id.pdf" gives "application/pdf" and "id.jpg" gives
     * "image/jpg", keeping the extension's case. The read grant lets the viewer open the content
     * uri.
     */
    private fun openFileWithViewer(file: File) {
        try {
            val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", file)
            val ext = file.extension
            val mimeType = if (ext.lowercase(Locale.getDefault()) == "pdf") "application/pdf" else "image/$ext"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, mimeType)
            startActivity(intent)
        } catch (_: ActivityNotFoundException) { }
    }

    /**
     * Does nothing when no front file has been picked.
     */
    private fun onFrontSideViewClick(v: View) {
        frontSideFile?.let { openFileWithViewer(it) }
    }

    private fun onBackSideViewClick(v: View) {
        backSideFile?.let { openFileWithViewer(it) }
    }

    private val STORAGE_PERMISSION_CODE = 111

    /**
     * Returns true when the download can start now; false means a permission request is on screen
     * and the answer arrives in onRequestPermissionsResult.
     */
    private fun ensureStoragePermission(): Boolean {
        // Android 13+ => no runtime storage permission needed for Downloads
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return true

        // Android 6 to 12 => need WRITE_EXTERNAL_STORAGE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val hasWriteStorage = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

            return if (hasWriteStorage) {
                true
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    STORAGE_PERMISSION_CODE
                )
                false
            }
        }

        // Android 5 or lower => runtime storage permission not needed, manifest handles it
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // Only a grant retries the download; a denial or an empty result, as when the request
            // is cancelled, leaves the kept item unused.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadAttachment(attachmentItem)
            }
        }
    }

    private fun openAppSettings() {
        // Opens the system details page for this app, where the user can change its permissions.
        if (activity != null) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", requireContext().packageName, null)
            intent.data = uri
            startActivityForResult(intent, 12312)
        }
    }

    /**
     * Dismisses the progress first, then offers a chooser for the file given by the local path.
     */
    private fun openDownloadedFile(filePath: String) {
        dismissProgress()
        openWithChooser(toFileUri(filePath))
    }
}

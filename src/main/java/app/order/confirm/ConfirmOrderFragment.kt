/*
 * Confirms a checkout order, renders the confirmation summary the view model delivers, then places
 * the order with a PDF snapshot of that summary. setupView binds the view, registers observers,
 * shows progress and calls confirmOrder. The ConfirmOrderHolder event fills the customer,
 * location, document, service and price rows, and on a FAIL status it also disables the action
 * button and shows a dialog. The action button draws detailRow12 into a bitmap, wraps it in a
 * one-page PDF, Base64-encodes it and passes it to placeOrder, whose response opens the success
 * screen. Edit links push other fragments through FragmentHostActivity after setting its step
 * counters.
 */
package app.order.confirm

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfDocument
import android.text.format.DateFormat
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import ui.base.BaseActivity
import ui.base.BaseFragment
import ui.base.FragmentHostActivity
import app.checkout.CheckoutViewModel
import app.binding.DetailsBinding
import app.dialog.AppDialogs
import app.checkout.document.IdDocumentFragment
import app.events.ConfirmOrderHolder
import app.events.EventBus
import app.events.ReferralSourceHolder
import app.ui.extensions.inflateKeyValuePairs
import app.ui.extensions.uiSubscribe
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date
import location.ui.NavDestinations
import om.awasr.R
import om.awasr.data.model.KeyValuePair
import om.awasr.data.model.StatusType
import om.awasr.data.model.response.ConfirmOrderService
import om.awasr.data.model.response.IdentificationDocument
import om.awasr.data.model.response.PriceRowsItem
import om.awasr.ui.base.SuccessActivity
import om.awasr.ui.register.RegisterFragment
import plans.PlanListFragment
import app.referral.ReferralSourceFragment
import app.core.SessionStore
import app.checkout.model.AlertDialogState

class ConfirmOrderFragment : BaseFragment() {

    /**
     * Set in setupView; the binding getter throws a NullPointerException if read while this is
     * still null.
     */
    private var _binding: DetailsBinding? = null
    private val binding get() = _binding!!


    /**
     * Resolved on first use against the host activity, which must be a BaseActivity or the cast
     * throws ClassCastException.
     */
    private val viewModel: CheckoutViewModel by lazy {
        getActivityViewModel(activity as BaseActivity, CheckoutViewModel::class.java)
    }

    private fun bindObservers() {


        // Dismisses the progress shown by the action button and opens the success screen with the
        // status title, message and any voucher; the result returns to the host activity under
        // request code 47268.
        viewModel.placeOrderResponse.observe(viewLifecycleOwner) {

            dismissProgress()
            activity?.startActivityForResult(
                SuccessActivity.createIntent(
                    context,
                    it.status?.title,
                    it.status?.message,
                    getString(R.string.in_app_review_feedback_message),
                    voucherMessage = it.data?.voucher
                ),
                47268
            )
        }

        // Dismisses the progress from setupView, then checks the status; the response body is
        // rendered whatever the status is, including when status is null.
        compositeDisposable.add(uiSubscribe(EventBus.observe(ConfirmOrderHolder::class.java)) {
            dismissProgress()


            (it.confirmOrderResponse.status)?.let { status ->

                if (status.type == StatusType.FAIL) {
                    // A failed confirmation disables and dims the action button so the order
                    // cannot be placed from this screen.
                    binding.actionButton.isEnabled = false
                    binding.actionButton.alpha = 0.5f

                    AppDialogs.createStatusDialog(activity, AlertDialogState().apply {
                        this.title = status.title
                        description = status.message
                        statusType = status.type
                    }).show()
                } else if (viewModel.referralSourceList
                        .isNullOrEmpty()
                ) {
                    // Reached only when the status is not FAIL and no referral sources are cached;
                    // progress stays up until a ReferralSourceHolder event dismisses it.
                    showProgress()
                    viewModel.loadReferralSources()
                }


            }

            (it.confirmOrderResponse).let { response ->

                binding.detailRow5.inflateKeyValuePairs(response.customerDetails)
                binding.detailRow7.inflateKeyValuePairs(response.fibernetLocation)
                binding.detailRow1.inflateKeyValuePairs(response.additionalInformation)

                showDocuments(response.identificationDocument)
                showServices(response.services)
                showMonthlyPrices(response.priceRows)
                showTotalPrice(response.grandTotal)
                showOneTimeCharges(response.oneTimeCharges)
            }

        })

        // The referral sources loaded above are only awaited here, so the progress is dismissed.
        compositeDisposable.add(EventBus.observe(ReferralSourceHolder::class.java).uiSubscribe { dismissProgress() })
    }

    /**
     * Shows the grand total's title and formatted price; the price view is left empty when
     * priceModel is null.
     */
    private fun showTotalPrice(item: PriceRowsItem) {
        binding.detailValue7.text = item.title

        binding.detailValue8.text = item.priceModel?.priceFormatted
    }


    /**
     * Only the attachment names come from the response; a tap opens the file held by the view
     * model, the first row opening frontSideFile and the second backSideFile. When that file is
     * null, the tap does nothing.
     */
    private fun showDocuments(document: IdentificationDocument?) {
        document?.apply {

            binding.detailValue16.text = idCardType
            binding.detailValue9.text = idCardNumber
            binding.detailValue5.text = idCardExpiryFormatted

        }


        // A null document or an empty attachment list leaves both attachment rows hidden.
        if (document?.attachments.isNullOrEmpty()) {
            return

        }

        document?.attachments?.get(0)?.let { item ->


            binding.detailValue6.apply {

                val text = binding.detailValue6

                binding.detailRow6.visibility = View.VISIBLE
                text.text = item.fileName

                text.setOnClickListener {
                    viewModel.frontSideFile?.let { openFile(it) }
                }

                // The underline marks the file name as tappable.
                text.paintFlags = text.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }

        }



        // Elvis binds tighter than the comparison, so this reads (size ?: 0) > 1: with two
        // attachments the back-side row is shown, with one it stays hidden.
        if (document?.attachments?.size ?: 0 > 1) {

            document?.attachments?.get(1)?.let { item ->

                binding.detailValue3.apply {

                    val text = binding.detailValue3

                    binding.detailRow4.visibility = View.VISIBLE
                    text.text = item.fileName

                    text.setOnClickListener {
                        viewModel.backSideFile?.let { openFile(it) }
                    }

                    text.paintFlags = text.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }

            }

        }
    }

    /**
     * Shares the file through the FileProvider whose authority is the package name plus
     * ".provider", then asks another app to view it with read access granted on the URI.
     */
    private fun openFile(file: File) {
        try {

            val pathUri = FileProvider.getUriForFile(
                requireContext(),
                "${activity?.applicationContext?.packageName}.provider",
                file
            )


            val filename = file.name
            // Takes everything after the first dot: "id.pdf" gives "pdf" and "application/pdf";
            // "front.png" gives "image/png"; "a.b.png" gives "b.png".
            val extension = filename.substring(filename.indexOf(".")).substringAfter(".")
            val mimeType = if (extension == "pdf") "application/$extension" else "image/$extension"


            val intent = Intent(Intent.ACTION_VIEW).apply {
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                setDataAndType(pathUri, mimeType)
            }

            // When no installed app handles the type, the ActivityNotFoundException is caught and
            // nothing is shown.
            startActivity(intent)

        } catch (e: ActivityNotFoundException) {
        }

    }

    /**
     * The detailRow8 header is made visible only when there are charges; detailRow9 is still
     * inflated, with an empty list when prices is null or empty.
     */
    private fun showOneTimeCharges(prices: List<PriceRowsItem>?) {
        binding.detailRow9.apply {

            val keyValuePairs = mutableListOf<KeyValuePair>()


            if (!prices.isNullOrEmpty()) {
                binding.detailRow8.visibility = View.VISIBLE
            }


            prices?.forEachIndexed { _, item ->

                item.run {
                    // The value is null when the row has no priceModel.
                    keyValuePairs.add(KeyValuePair(title, priceModel?.priceFormatted))
                }
            }

            binding.detailRow9.inflateKeyValuePairs(keyValuePairs, R.layout.row_order_total)
        }

    }


    /**
     * Converts each monthly price row to a title and formatted-price pair, using the same row
     * layout as the one-time charges; no header visibility is toggled here.
     */
    private fun showMonthlyPrices(prices: List<PriceRowsItem>) {

        binding.detailRow10.apply {

            val keyValuePairs = mutableListOf<KeyValuePair>()


            prices.forEachIndexed { _, item ->

                item.run {
                    keyValuePairs.add(KeyValuePair(title, priceModel?.priceFormatted))
                }
            }

            binding.detailRow10.inflateKeyValuePairs(keyValuePairs, R.layout.row_order_total)


        }

    }

    /**
     * The plan name goes into two views and its price into a third; the add-on rows are shown only
     * when addOns is non-empty.
     */
    private fun showServices(services: ConfirmOrderService) {

        services.plan?.apply {

            binding.detailValue12.text = displayName
            binding.detailValue13.text = displayName
            binding.detailValue14.text = price?.priceFormatted

        }


        if (services.addOns.isNullOrEmpty()) {
            return
        }


        binding.detailRow2.visibility = View.VISIBLE
        binding.detailRow11.visibility = View.VISIBLE


        // Joins add-on titles with newlines: for A, B and C the text becomes "A\nB\nC", with no
        // separator after the last index.
        var text = ""
        val size = services.addOns?.size


        services.addOns?.forEachIndexed { index, item ->

            item?.run {

                text += title

                if (index + 1 != size) {
                    text += "\n"
                }


                // Each add-on also gets its own key-value row, inflated without a parent and
                // appended to detailRow3.
                val view = LayoutInflater.from(context).inflate(R.layout.row_key_value_pair, null)
                (view.findViewById(R.id.keyValueKeyTxtView) as TextView).text = title
                (view.findViewById(R.id.keyValuesValueTxtView) as TextView).text = price?.priceFormatted

                binding.detailRow3.addView(view)


            }
        }

        binding.detailValue2.text = text

    }


    companion object {
        fun newInstance() = ConfirmOrderFragment()
    }

    /**
     * Layout inflated by the base fragment and later bound in setupView.
     */
    override fun getLayoutId(): Int {
        return R.layout.details
    }

    /**
     * Sets the toolbar title and sets the host's step counters to 1 and 0.
     */
    override fun onFragmentReady() {
        setToolbarTitle(getString(R.string.confirm_order))
        (activity as FragmentHostActivity).run {
            setTotalFragment(1)
            setExtraFragmentSize(0)
        }
    }

    /**
     * Observers are registered before confirmOrder so the ConfirmOrderHolder result is not missed.
     */
    override fun setupView(view: View) {

        _binding = DetailsBinding.bind(view)

        onFragmentReady()
        // Observers are bound before the order is confirmed. The ConfirmOrderHolder handler
        // dismisses the progress shown here.
        bindObservers()
        showProgress()
        viewModel.confirmOrder()
        // Shows the signature bitmap held by the view model in the cover image.
        binding.coverImage.setImageBitmap(viewModel.signatureBitmap)


        (activity as FragmentHostActivity).run {
            // Clears the host's back stack before any edit link pushes a fragment.
            clearBackStack()
        }

        // Guests get a registration link that sets the counters to 4 and 1 before pushing
        // RegisterFragment.
        if (!SessionStore.isLoggedIn) {

            binding.detailValue4.visibility = View.VISIBLE
            binding.detailValue4.setOnClickListener {
                (activity as FragmentHostActivity).run {
                    setTotalFragment(4)
                    setExtraFragmentSize(1)

                    startFragment(RegisterFragment.newInstance(), true)
                }
            }

        }

        // The ID edit link is hidden only when the profile explicitly disables it; a null profile
        // or flag leaves it visible.
        if (viewModel.userProfile.value?.idCardEditEnabled == false) {
            binding.detailValue10.visibility = View.GONE
        } else {
            binding.detailValue10.visibility = View.VISIBLE
            binding.detailValue10.setOnClickListener {
                (activity as FragmentHostActivity).run {
                    setTotalFragment(3)
                    setExtraFragmentSize(1)
                    startFragment(IdDocumentFragment.newInstance(), true)
                }
            }
        }


        // The location, referral source and plan links each set the host counters before pushing
        // their fragment with true passed to startFragment.
        binding.detailValue11.setOnClickListener {
            (activity as FragmentHostActivity).run {
                setTotalFragment(3)
                setExtraFragmentSize(1)
                startFragment(NavDestinations.newInstance(), true)
            }
        }

        binding.detailValue1.setOnClickListener {
            (activity as FragmentHostActivity).run {
                setTotalFragment(2)
                setExtraFragmentSize(1)
                startFragment(ReferralSourceFragment.newInstance(), true)
            }
        }


        binding.detailValue15.setOnClickListener {
            (activity as FragmentHostActivity).run {
                setTotalFragment(3)
                setExtraFragmentSize(1)
                startFragment(PlanListFragment.newInstance(), true)
            }
        }

        // Snapshots detailRow12 at its laid-out size; a zero width or height makes
        // Bitmap.createBitmap throw IllegalArgumentException.
        binding.actionButton.setOnClickListener {

            val bitmap = captureViewBitmap(
                binding.detailRow12,
                binding.detailRow12.height,
                binding.detailRow12.width
            )


            val base64String = encodePdfBase64(bitmap)


            showProgress()

            // The encoded PDF may be null by type; the result arrives through placeOrderResponse.
            viewModel.placeOrder(base64String)
        }


    }

    /**
     * Paints the view's background drawable, or plain white when it has none, before drawing the
     * view onto an ARGB_8888 bitmap. Takes height before width, while createBitmap takes width
     * first.
     */
    private fun captureViewBitmap(view: View, height: Int, width: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val bgDrawable: Drawable? = view.background
        if (bgDrawable != null)
            bgDrawable.draw(canvas)
        else
            canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }


    /**
     * Builds a one-page PDF sized to the bitmap's pixel dimensions, which the page treats as
     * points. The bitmap is drawn unscaled at the origin, and the written bytes are Base64-encoded
     * with DEFAULT flags, which insert line breaks every 76 characters.
     */
    fun encodePdfBase64(bitmap: Bitmap): String? {
        //Get the date of report creation
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", Date())
        // create a new document
        val document = PdfDocument()
        //create page description
        val pageInfo = PdfDocument.PageInfo.Builder(
            bitmap.width,
            bitmap.height,
            1
        ).create()
        //start a page
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        //finish the page
        document.finishPage(page)

        // write the document content

        val byteArrayOutputStream = ByteArrayOutputStream()

        document.writeTo(byteArrayOutputStream)

        // Closing after writeTo releases the document; the byte stream already holds the full PDF.
        document.close()


        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
    }
}

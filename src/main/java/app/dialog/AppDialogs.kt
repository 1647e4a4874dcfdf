/*
 * Builds the app's custom dialogs: each factory inflates its own layout, fills in text, wires
 * click handlers and returns an AlertDialog that has been created but not shown, so the caller
 * must call show(). Every dialog gets a transparent window background, so only the inflated layout
 * is drawn. Button handlers dismiss the dialog and run the caller's callback, but the order
 * differs: the status, notice, web and message dialogs dismiss first, while the gallery and media
 * dialogs run the callback first. The status dialog can also start a background public-IP lookup
 * that appends its result to a debug line. The notice and message dialogs use the same line-count
 * estimate to cap the height of their scroll area.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.checkout.model.AlertDialogState
import app.core.Dimens
import app.core.LanguageHelper
import app.core.PublicIpFetcher
import app.rx.SchedulerProvider
import io.reactivex.Observable
import kotlin.math.ceil
import om.awasr.AwasrApp
import om.awasr.R
import om.awasr.data.model.StatusType
import io.reactivex.android.schedulers.AndroidSchedulers

object AppDialogs {

    /**
     * No-op used as the default confirmListener, so callers can leave out the callback.
     */
    private fun defaultAction() = Unit

    /**
     * The title and description are picked from statusType. FAIL takes model.title, and unlisted
     * types get R.string.error. confirmListener runs on both the positive button and a cancel.
     */
    fun createStatusDialog(context : Context?, model : AlertDialogState, confirmListener: () -> Unit = { defaultAction() }) : AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_alert_status, null)
        val tvDescription = dialogView.findViewById<TextView>(R.id.txtDescription)
        val tvErrorCode = dialogView.findViewById<TextView>(R.id.lblError)
        val tvTitle = dialogView.findViewById<TextView>(R.id.txtTitle)
        val llDebugInfo = dialogView.findViewById<LinearLayout>(R.id.llDebugInfo)
        tvTitle.text = when (model.statusType) {
            StatusType.SUCCESS -> context?.getString(R.string.success)
            StatusType.INVALID_GRANT -> context?.getString(R.string.error_500)
            StatusType.NO_CONNECTION -> context?.getString(R.string.error_501)
            StatusType.UNKNOWN_ERROR -> context?.getString(R.string.error_502)
            StatusType.FAIL -> model.title
            else -> context?.getString(R.string.error)
        }

        // Any type not listed here, SUCCESS and FAIL included, falls back to model.description, so
        // a null description leaves the text empty.
        tvDescription.text = when (model.statusType) {
            StatusType.INVALID_GRANT -> context?.getString(R.string.error_5_content)
            StatusType.NO_CONNECTION -> context?.getString(R.string.error_501_content)
            StatusType.UNKNOWN_ERROR -> context?.getString(R.string.error_w502)
            StatusType.SERVER_ERROR -> context?.getString(R.string.error_server)
            StatusType.NullPointerError -> context?.getString(R.string.error_null_pointer)
            else -> model.description
        }

        // The debug line is shown if either condition holds. For NullPointerError with no
        // exceptionMessage, the string template renders the null as the text "null", giving
        // "<millis> , null".
        if (model.exceptionMessage != null || model.statusType == StatusType.NullPointerError) {
            llDebugInfo.visibility = View.VISIBLE
            tvErrorCode.text = "${System.currentTimeMillis()} , ${model.exceptionMessage}"
            // The lookup runs on the io scheduler, and the result comes back on the main thread
            // because only that thread may touch the TextView. A successful result turns the line
            // into "<millis> , <message> , <ip>".
            Observable.fromCallable { PublicIpFetcher.fetchPublicIp() }
                .subscribeOn(SchedulerProvider.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ip ->
                    appendText(tvErrorCode, ip)
                }, {
                    // Failures are swallowed. Without an error handler, RxJava would send the
                    // error to its global handler instead, and the dialog stays usable either way.
                    ignoreError(it)
                })
        }

        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(model.isCancelable)
        // Back or outside-touch cancel also runs confirmListener, so callers see one completion
        // path. It is only reachable when model.isCancelable is true.
        dialogBuilder.setOnCancelListener {
            confirmListener()
        }

        val dialog = dialogBuilder.create()
        // The button comes from the inflated layout, not from the builder. So dismiss() on click
        // does not fire the cancel listener, and confirmListener runs exactly once per click.
        var positiveButton: Button = dialogView.findViewById(R.id.btnPositive)

        // If buttonName is null, the button keeps the text set in the layout.
        model.buttonName?.let {
            positiveButton.text = it
        }

        positiveButton.setOnClickListener {
            dialog.dismiss()
            confirmListener()
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    /**
     * Closing with the close icon, back or an outside touch dismisses the dialog without calling
     * either callback.
     */
    fun createGalleryDialog(context: Context?, title: String, onGalleryClick : () -> Unit, onCameraClick : () -> Unit): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_gallery, null)
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(true)
        val customDialog = dialogBuilder.create()

        dialogView.findViewById<TextView>(R.id.txtTitle).text = title
        dialogView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            customDialog.dismiss()
        }
        dialogView.findViewById<Button>(R.id.btnGallery).setOnClickListener {
            onGalleryClick()
            customDialog.dismiss()
        }
        dialogView.findViewById<Button>(R.id.btnCamera).setOnClickListener {
            onCameraClick()
            customDialog.dismiss()
        }

        customDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return customDialog
    }

    /**
     * This dialog is always cancelable and has no cancel listener, so back, outside touch and
     * btnClose all close it without running confirmListener.
     */
    fun createNoticeDialog(
        context: Context?,
        title: String?,
        message: String?,
        buttonText: String?,
        confirmListener: () -> Unit
    ): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null)

        val tvDescription = dialogView.findViewById<TextView>(R.id.txtDescription)
        tvDescription.text = message
        dialogView.findViewById<TextView>(R.id.txtTitle).text = title
        val paint = tvDescription.paint
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(true)

        val customDialog = dialogBuilder.create()

        val button = dialogView.findViewById<TextView>(R.id.btnCancel)

        if (!buttonText.isNullOrBlank()) {
            button.text = buttonText
            button.setOnClickListener {
                customDialog.dismiss()
                confirmListener()
            }
        } else {
            // A null or blank buttonText hides the button with INVISIBLE, which keeps its layout
            // space, and no click handler is set.
            button.visibility = View.INVISIBLE
        }

        dialogView.findViewById<RelativeLayout>(R.id.btnClose).setOnClickListener {
            customDialog.dismiss()
        }

        // Limit the scroll area height when the text would wrap to more than 26 lines
        val nestedScroll = dialogView.findViewById<NestedScrollView>(R.id.ns_layout)
        // The whole message is measured as one run of text in pixels, so explicit line breaks add
        // nothing. Dividing by the display width minus twice Dimens.dp(15) and rounding up gives a
        // line count. For example, 10000 px over a usable 990 px gives ceil(10.1) = 11 lines,
        // which is under the cap. A null message measures as the empty string, which gives 0
        // lines.
        val width = paint.measureText(message ?: "").toDouble()
        val estimatedLine = ceil(width / (customDialog.window!!.windowManager.defaultDisplay.width - Dimens.dp(15) * 2))
        if (estimatedLine.toInt() > 26) {
            // Above 26 estimated lines, the scroll view is fixed at the display height minus 300
            // px. It is set before the dialog is shown, so the first layout already uses it.
            nestedScroll.layoutParams.height = customDialog.window!!.windowManager.defaultDisplay.height - (120 + 180)
        }

        customDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return customDialog
    }

    /**
     * With hideRemove true, the remove button is GONE and takes no space, and onRemoveClick can
     * never be called.
     */
    fun createMediaDialog(
        context: Context?,
        title: String,
        hideRemove: Boolean,
        onGalleryClick : () -> Unit,
        onCameraClick : () -> Unit,
        onRemoveClick : () -> Unit
    ): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_media, null)
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(true)
        val customDialog = dialogBuilder.create()

        dialogView.findViewById<TextView>(R.id.txtTitle).text = title
        dialogView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            customDialog.dismiss()
        }

        dialogView.findViewById<Button>(R.id.btnGallery).setOnClickListener {
            onGalleryClick()
            customDialog.dismiss()
        }
        val removeButton = dialogView.findViewById<Button>(R.id.btnRemove)
        if(!hideRemove) {
            removeButton.setOnClickListener {
                onRemoveClick()
                customDialog.dismiss()
            }
        } else {
            removeButton.visibility = View.GONE
        }

        dialogView.findViewById<Button>(R.id.btnCamera).setOnClickListener {
            onCameraClick()
            customDialog.dismiss()
        }

        customDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return customDialog
    }

    /**
     * The callback runs only from the button. The close control, and a cancel when isCancelable is
     * true, dismiss the dialog without calling it.
     */
    fun createWebDialog(
        context: Context?,
        isCancelable: Boolean,
        url: String?,
        title: String?,
        buttonText: String?,
        animate: Boolean,
        confirmListener: () -> Unit
    ): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_web, null)
        val webView = dialogView.findViewById<WebView>(R.id.webView)
        val titleTextView = dialogView.findViewById<TextView>(R.id.txtTitle)
        val loading = dialogView.findViewById<TextView>(R.id.lblLoading)
        titleTextView.text = title

        // The loading label hides once the page's first content becomes visible. If url is null,
        // nothing loads and the label stays shown.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                loading.visibility = View.GONE
            }
        }

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(isCancelable)
        val dialog = dialogBuilder.create()

        val positiveButton = dialogView.findViewById<TextView>(R.id.btnCancel)

        if (!buttonText.isNullOrBlank()) {
            positiveButton.text = buttonText
            positiveButton.setOnClickListener {
                dialog.dismiss()
                confirmListener()
            }
        } else {
            positiveButton.visibility = View.INVISIBLE
        }

        dialogView.findViewById<RelativeLayout>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }

        // The window animation is set only when asked for, and it is applied when the dialog is
        // first shown.
        if (animate) {
            dialog.window?.let {
                it.attributes?.windowAnimations = R.style.DialogAnimation
            }
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        url?.let {
            webView.loadUrl(it)
        }

        // Re-apply the app language
        LanguageHelper.setAppLocale(context, AwasrApp.appComponent.language)

        return dialog
    }

    /**
     * Uses the same layout and button rules as createNoticeDialog, but the caller chooses whether
     * it is cancelable and animated. With the defaults, the button is hidden, so only btnClose or
     * a cancel can close it.
     */
    fun createMessageDialog(
        context: Context?,
        isCancelable: Boolean,
        title: String?,
        message: String?,
        buttonText: String? = null,
        animate: Boolean = false,
        confirmListener: () -> Unit = { defaultAction() }
        ): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null)
        val tvDescription = dialogView.findViewById<TextView>(R.id.txtDescription)
        tvDescription.text = message
        dialogView.findViewById<TextView>(R.id.txtTitle).text = title

        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(isCancelable)

        val dialog = dialogBuilder.create()

        val positiveButton = dialogView.findViewById<TextView>(R.id.btnCancel)

        if (!buttonText.isNullOrBlank()) {
            positiveButton.text = buttonText
            positiveButton.setOnClickListener {
                dialog.dismiss()
                confirmListener()
            }
        } else {
            positiveButton.visibility = View.INVISIBLE
        }

        dialogView.findViewById<RelativeLayout>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }

        // Limit the scroll area height when the text would wrap to more than 26 lines
        val nestedScroll = dialogView.findViewById<NestedScrollView>(R.id.ns_layout)
        // Same line estimate and 26-line cap as in createNoticeDialog.
        val width = tvDescription.paint.measureText(message ?: "").toDouble()
        val estimatedLine = ceil(width / (dialog.window!!.windowManager.defaultDisplay.width - Dimens.dp(15) * 2))
        if (estimatedLine.toInt() > 26) {
            nestedScroll.layoutParams.height = dialog.window!!.windowManager.defaultDisplay.height - (120 + 180)
        }

        if (animate) {
            dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        }

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    /**
     * Appends with " , ", the same separator as the debug line. A null view is ignored.
     */
    private fun appendText(textView: TextView?, text: String) {
        textView?.let {
            it.text = "${it.text} , $text"
        }
    }

    /**
     * Present only so the subscription has an error consumer; the throwable is discarded.
     */
    private fun ignoreError(error: Throwable) = Unit
}

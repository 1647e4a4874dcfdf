/*
 * The dialog builds its content in code at construction: a white, vertical, centred panel holding
 * the spinner and a message view, in a window whose own background is transparent so only the
 * panel shows. The message stays hidden until setMessage gets non-empty text.
 */
package om.awasr.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The app's blocking progress dialog: a spinner with a message under it, on a white panel.
 */
class ProgressDialog(context: Context) : Dialog(context) {

    private val spinner = ProgressBar(context)
    private val messageView = TextView(context)

    /**
     * Reads and writes the spinner's own indeterminate flag; the dialog keeps no copy.
     */
    var isIndeterminate: Boolean
        get() = spinner.isIndeterminate
        set(value) {
            spinner.isIndeterminate = value
        }

    init {
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(Color.WHITE)
        }
        messageView.gravity = Gravity.CENTER
        messageView.setTextColor(Color.BLACK)
        messageView.visibility = View.GONE
        panel.addView(spinner)
        panel.addView(messageView)
        setContentView(panel)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setProgressStyle(style: Int) {
        // Any style other than STYLE_SPINNER hides the spinner, leaving only the message.
        spinner.visibility = if (style == STYLE_SPINNER) View.VISIBLE else View.GONE
    }

    fun setMessage(message: CharSequence?) {
        messageView.text = message
        // Null or empty text hides the view again, so the panel shows only the spinner.
        messageView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        const val STYLE_SPINNER = 0
    }
}

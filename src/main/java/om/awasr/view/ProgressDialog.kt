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
 * The app's blocking progress dialog: a spinner (or a horizontal bar) with a message under it, on
 * a white panel.
 */
class ProgressDialog(context: Context) : Dialog(context) {

    private val spinner = ProgressBar(context)
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val messageView = TextView(context)

    var isIndeterminate: Boolean
        get() = bar.isIndeterminate
        set(value) {
            bar.isIndeterminate = value
        }

    init {
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(Color.WHITE)
        }
        bar.visibility = View.GONE
        messageView.gravity = Gravity.CENTER
        messageView.setTextColor(Color.BLACK)
        messageView.visibility = View.GONE
        panel.addView(spinner)
        panel.addView(bar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT))
        panel.addView(messageView)
        setContentView(panel)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setProgressStyle(style: Int) {
        spinner.visibility = if (style == STYLE_SPINNER) View.VISIBLE else View.GONE
        bar.visibility = if (style == STYLE_HORIZONTAL) View.VISIBLE else View.GONE
    }

    fun setMessage(message: CharSequence?) {
        messageView.text = message
        messageView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        const val STYLE_SPINNER = 0
        const val STYLE_HORIZONTAL = 1
    }
}

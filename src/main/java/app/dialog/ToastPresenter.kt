/*
 * Shows each MessageSink message as an Android toast with the caller's duration.
 */
package app.dialog

import android.content.Context
import android.widget.Toast

class ToastPresenter(private val context: Context) : MessageSink {

    override fun show(message: String?, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }

}

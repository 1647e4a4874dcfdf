package app.dialog

import android.content.Context

interface MessageSink {
    /**
     * The default duration 0 equals Toast.LENGTH_SHORT when ToastPresenter handles it.
     */
    fun show(message: String?, duration: Int = 0)

    companion object {
        /**
         * Shows the message as a short toast on the given context, for callers that hold no sink.
         */
        fun show(context: Context, message: String?) = ToastPresenter(context).show(message, 0)
    }
}

package app.dialog

interface MessageSink {
    /**
     * The default duration 0 equals Toast.LENGTH_SHORT when ToastPresenter handles it.
     */
    fun show(message: String?, duration: Int = 0)
}

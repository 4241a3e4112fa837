package serialization

/** A callback run with no argument (app.ui6.WebViewCallback fires it when the web view reports back). */
fun interface InvokeCallback {
    fun invoke()
}

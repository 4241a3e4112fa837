package uploads

/** Named only by the uncalled mode 12 of app.card.WrappedCallback: an upload of client metrics and the store they come from. */
interface MetricsUpload {
    val store: Any?
}

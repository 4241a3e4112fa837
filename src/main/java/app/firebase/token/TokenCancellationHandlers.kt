package app.firebase.token

/** What TokenProvider does when a waiting token call is cancelled: nothing is left to undo. */
object TokenCancellationHandlers {
    @JvmField
    val onGetInstanceIdCancelled: (Throwable?) -> Unit = {}

    @JvmField
    val onGetTokenCancelled: (Throwable?) -> Unit = {}

    @JvmField
    val onFetchTokenCancelled: (Throwable?) -> Unit = {}
}

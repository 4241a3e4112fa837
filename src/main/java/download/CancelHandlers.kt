package download

/**
 * Cancellation handlers for the download helpers: a cancelled media scan needs no clean-up.
 */
object CancelHandlers {
    val onCancel: (Throwable?) -> Unit = { }
}

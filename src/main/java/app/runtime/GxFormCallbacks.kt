package app.runtime

/** What a form session's screen does with its controller's results (GxFormViewModel.callbacks). */
interface GxFormCallbacks {
    /** A calculated form ([kind] tells how it came) that is not a simple form's dialog. */
    suspend fun onResult(kind: ActionKind, result: GxResult<*>)

    suspend fun onError(error: Throwable)
}

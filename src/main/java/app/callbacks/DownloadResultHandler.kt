package app.callbacks

import android.net.Uri
import app.attachments.AttachmentsViewModel
import app.runtime.GxResult
import app.runtime.Loading
import kotlin.coroutines.Continuation

/**
 * Follows one field's document download (CoroutineTaskLambda kinds 3 and 4; [kind] 1 opens, 2
 * shares): while loading, [onLoading] hears true; once a result arrives the field's loading mark
 * is cleared, [onLoading] hears false and [onDone] runs.
 */
@Suppress("UNCHECKED_CAST")
class DownloadResultHandler(
    private val model: AttachmentsViewModel,
    private val onLoading: Function<*>,
    private val key: String,
    private val onDone: Function<*>,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : (GxResult<Uri>) -> Unit {
    override fun invoke(result: GxResult<Uri>) {
        if (result is Loading) {
            (onLoading as (Boolean) -> Any?).invoke(true)
            return
        }
        model.loadingKeys.tryEmit(key to false)
        (onLoading as (Boolean) -> Any?).invoke(false)
        (onDone as () -> Any?).invoke()
    }
}

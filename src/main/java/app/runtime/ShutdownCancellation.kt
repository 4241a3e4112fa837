package app.runtime

import kotlinx.coroutines.CancellationException

/**
 * A cancellation from the form's own shutdown (GxFormViewModel.cancelScope, an interrupted
 * JSON-RPC call): both carry the message "Отмена операции".
 */
fun Throwable.isShutdownCancellation(): Boolean =
    (this is CancellationException || this is InterruptedException) && message == "Отмена операции"

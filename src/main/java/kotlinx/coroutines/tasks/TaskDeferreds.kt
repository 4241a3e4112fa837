package kotlinx.coroutines.tasks

/** Named only by the uncalled case 15 of androidx.lifecycle.e1_2: a task's completion handler. */
external fun a(task: tb.a_2?, deferred: kotlinx.coroutines.Deferred<*>?, callback: tb.j_2?, error: Throwable?): Any?

/**
 * A task's outcome into a deferred (kotlinx-coroutines-play-services' asDeferred): its error, a
 * cancellation or its result.
 */
fun b(deferred: kotlinx.coroutines.CompletableDeferred<Any?>, task: com.google.android.gms.tasks.Task<*>): Any? {
    val error = task.exception
    if (error != null) {
        deferred.completeExceptionally(error)
    } else if (task.isCanceled) {
        deferred.cancel()
    } else {
        deferred.complete(task.result)
    }
    return Unit
}

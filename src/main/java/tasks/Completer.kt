package tasks

import com.google.android.gms.tasks.TaskCompletionSource

// Named only by the uncalled app.util2.TaskResultHelper.completeTaskFromStatus: a task's completion source, failed
// with an exception.
class Completer<T>(val source: TaskCompletionSource<T>) {
    fun fail(e: Exception) = source.setException(e)
}

/*
 * Sleeps until a toast's time runs out, then marks it Dismissing in the queue. The slept time
 * builds up in the caller's elapsed Ref, and each pass rereads the toast's current duration from
 * the queue.
 */
package app.toast

import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ToastAutoDismissLambda(
    private val toast: Toast2,
    private val elapsed: Ref.ObjectRef<Duration>,
    private val queue: ToastQueue,
    private val toastId: Long,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val toastViews = queue.toastsView

        var delayTime = toast.duration
        while (scope.isActive) {
            delay(delayTime)
            elapsed.element += delayTime

            val actualDuration = toastViews.firstOrNull {
                it.toast.id == toastId
            }?.toast?.duration ?: toast.duration
            if (elapsed.element >= actualDuration) break
            // E.g. a duration of 3s changed to 5s: after 3s have elapsed it waits 2s more; a toast
            // missing from the queue falls back to toast.duration.
            delayTime = actualDuration - elapsed.element
        }

        val indexOfToast = toastViews.indexOfFirst { it.toast.id == toastId }
        if (indexOfToast == -1) return

        toastViews[indexOfToast].let {
            val state = it.copy(state = DismissState.Dismissing)
            // Writes only when the state was not already Dismissing.
            if (state != it) {
                queue.toasts[indexOfToast] = state
            }
        }
    }
}

package app.toast

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The in-app toasts on screen, oldest first, each with its dismiss state (StatefulToast), and the
 * auto-dismiss timer of each toast by id (ToastAutoDismissLambda). The toaster UI reads toastsView;
 * a toast whose time is up turns Dismissing, and the UI removes it once it has animated out.
 */
class ToastQueue(val scope: CoroutineScope) {
    /** The toasts on screen; a snapshot list, so the toaster recomposes when it changes. */
    val toasts: SnapshotStateList<StatefulToast> = mutableStateListOf()

    /** The same list, as the UI reads it. */
    val toastsView: SnapshotStateList<StatefulToast> get() = toasts

    val mutableToasts: SnapshotStateList<StatefulToast> get() = toasts

    /** The running auto-dismiss timer of each toast, by toast id. */
    val jobs: MutableMap<Long, Job> = LinkedHashMap()

    val dismissJobs: MutableMap<Long, Job> get() = jobs

    // The time each toast has already been shown, kept across pauses of its timer.
    private val elapsed = HashMap<Long, Ref.ObjectRef<Duration>>()
    private var nextId = 0L

    /** Shows a new toast and starts its timer; returns its id. */
    fun show(message: Any, type: ToastStyle = ToastStyle.Normal, duration: Duration): Long {
        val toast = Toast2(message, nextId++, type, duration)
        toasts.add(StatefulToast(toast, DismissState.Showing, Duration.ZERO))
        resume(toast.id)
        return toast.id
    }

    /** (Re)starts the timer of toast id for the rest of its time; a toast no longer shown is ignored. */
    fun resume(id: Long) {
        val entry = toasts.firstOrNull { it.toast.id == id } ?: return
        if (entry.state != DismissState.Showing) return
        jobs[id]?.cancel()
        val shown = elapsed.getOrPut(id) { Ref.ObjectRef<Duration>().also { it.element = Duration.ZERO } }
        jobs[id] = scope.launch {
            ToastAutoDismissLambda(entry.toast, shown, this@ToastQueue, id)(this)
        }
    }

    /** Stops the timer of toast id, keeping the time already shown. */
    fun pause(id: Long) {
        jobs.remove(id)?.cancel()
    }

    /** Starts animating toast id out. */
    fun dismiss(id: Long) {
        val index = toasts.indexOfFirst { it.toast.id == id }
        if (index != -1 && toasts[index].state == DismissState.Showing) {
            toasts[index] = toasts[index].copy(state = DismissState.Dismissing)
        }
        pause(id)
    }

    /** Drops toast id (once it has animated out). */
    fun remove(id: Long) {
        pause(id)
        elapsed.remove(id)
        toasts.removeAll { it.toast.id == id }
    }
}

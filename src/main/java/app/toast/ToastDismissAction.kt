package app.toast

/**
 * Dismiss callback for a single toast.
 *
 * Kind 0 marks a visible toast as dismissing and cancels its pending dismiss job; any other kind removes the
 * toast from the state.
 *
 * @property state The toaster state holding the toast
 * @property toast The toast to dismiss
 * @property kind Determines the type of dismissal
 */
class ToastDismissAction(
    val state: ToastQueue,
    val toast: Toast2,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val id = toast.id
                val toasts = state.toasts
                val iterator = toasts.listIterator()
                var index = 0
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1
                        break
                    }
                    // The search stops at the first toast with a matching id. The index stays -1
                    // when none matches.
                    if ((iterator.next() as StatefulToast).toast.id == id) {
                        break
                    }
                    index++
                }
                if (index != -1) {
                    val current = toasts[index] as StatefulToast
                    val updated =
                        if (current.state == DismissState.Showing) {
                            current.copy(state = DismissState.Dismissing)
                        } else {
                            current
                        }
                    // This is written back only when the state moved from Showing to Dismissing. A
                    // toast in any other state leaves the list untouched.
                    if (updated != current) {
                        state.mutableToasts[index] = updated
                    }
                }
                // The pending job is cancelled whether or not the toast was found in the list.
                // Only the first matching key is cancelled.
                for ((key, job) in state.dismissJobs) {
                    if (key == id) {
                        job.cancel()
                        break
                    }
                }
            }
            else -> {
                state.remove(toast.id)
            }
        }
    }
}

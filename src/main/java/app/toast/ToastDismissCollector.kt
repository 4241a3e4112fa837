/*
 * For each list of indices into the queue's shown toasts, resumes toasts and, in two modes,
 * cancels the jobs of the rest. ReachedLastIndex resumes every shown toast, ReachedStart keeps
 * only the toast at the list's last index, and ReachedOffset keeps the last negativeOffset
 * indices.
 */
package app.toast

import kotlinx.coroutines.flow.FlowCollector

internal class ToastDismissCollector(
    private val toastQueue: ToastQueue,
    private val mode: DismissMode,
    private val negativeOffset: Int,
) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        val shownToasts = toastQueue.toastsView

        val jobMap = toastQueue.jobs

        // An empty list on either side does nothing. Entries in value must be valid indices of
        // shownToasts, or the lookups throw.
        if (shownToasts.isEmpty() || value.isEmpty()) return

        when (mode) {
            DismissMode.ReachedLastIndex -> {
                shownToasts.forEach {
                    toastQueue.resume(it.toast.id)
                }
            }
            DismissMode.ReachedStart -> {
                val firstIndex = value.last()

                val toast = shownToasts[firstIndex]
                toastQueue.resume(toast.toast.id)
                shownToasts.indices.forEach {
                    if (it != firstIndex) {
                        jobMap[shownToasts[it].toast.id]?.cancel()
                    }
                }
            }
            DismissMode.ReachedOffset -> {
                var indices: List<Int> = value
                val size = value.size
                // E.g. value [0,1,2,3] with negativeOffset 2 keeps [2,3]. With negativeOffset 0 it
                // keeps none, so every job is cancelled.
                if (size > negativeOffset) {
                    indices = indices.subList(size - negativeOffset, size)
                }

                indices.forEach {
                    toastQueue.resume(shownToasts[it].toast.id)
                }

                // Only the toasts at the kept indices keep their timers
                indices.toSet().let { indicesWithTimer ->
                    shownToasts.indices.forEach {
                        if (it !in indicesWithTimer) {
                            jobMap[shownToasts[it].toast.id]?.cancel()
                        }
                    }
                }
            }
        }

    }

}

/*
 * Ties a Job to a view's window attachment, and attaching does nothing.
 */
package app.observer

import android.view.View
import kotlinx.coroutines.Job

/** Cancels [job] when the view is detached */
internal class JobCancelOnDetach(
    private val job: Job,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) = Unit
    override fun onViewDetachedFromWindow(view: View) {
        // Unregisters itself before cancelling, so a later reattach and detach never reaches it
        // again.
        view.removeOnAttachStateChangeListener(this)
        job.cancel()
    }
}

package app.checkout.form

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.r0_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import ru.sellenex.android.app.ui.HostFragmentActivity

class DestroyWatchLambda(
    private val activity: HostFragmentActivity,
    private val viewModel: DialogHelper,
    private val startTime: Ref.LongRef,
    private val job: Ref.ObjectRef<Any?>,
    private val target: Ref.ObjectRef<Any?>,
    private val flag: Ref.BooleanRef,
    private val container: ViewGroup,
) {
    /**
     * Returns at once if the activity is already destroyed; otherwise suspends until the watcher
     * block run through r0_2 and all its child coroutines finish.
     */
    suspend fun invoke() {
        val block = NetworkStatusWatcher(viewModel, startTime, job, target, flag, container, null)
        val lifecycle = activity.lifecycle
        // nothing to run once the activity is already destroyed
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        // The cast lets the r0_2 result serve as the body of a new coroutineScope.
        @Suppress("UNCHECKED_CAST")
        coroutineScope(r0_2(lifecycle, block, null) as suspend CoroutineScope.() -> Unit)
    }
}

package app.checkout.form

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import ru.sellenex.android.app.ui.HostFragmentActivity

class DestroyWatchLambda(
    private val activity: HostFragmentActivity,
    private val viewModel: DebounceConfig,
    private val startTime: Ref.LongRef,
    private val job: Ref.ObjectRef<ActionContinuation?>,
    private val target: Ref.ObjectRef<Snackbar?>,
    private val flag: Ref.BooleanRef,
    private val container: ViewGroup,
) {
    /**
     * Returns at once if the activity is already destroyed; otherwise the watcher runs while the
     * activity is started, until it is destroyed.
     */
    suspend fun invoke() {
        val block = NetworkStatusWatcher(viewModel, startTime, job, target, flag, container)
        val lifecycle = activity.lifecycle
        // nothing to run once the activity is already destroyed
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { block.watch() }
    }
}

/*
 * Runs a small suspend action per kind, casting the stored first and second values back to the
 * types that kind expects; the scope argument is not used by either branch.
 */
package app.form3

import androidx.compose.runtime.MutableState
import app.dialog2.UiHelper
import app.ui6.ActivityBackFunction
import app.ui6.SecureFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 0 expects two MutableStates (Float and androidx.compose.ui.geometry.Offset). Any other kind expects o0_2 and
 * SecureFragment. Every kind does nothing when enabled is true.
 */
class FormSuspendAction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                if (!enabled) {
                    // Kind 0 sets the Float state to 1f and then the Offset state to packed value
                    // 0, which is x 0 and y 0.
                    val value = first as MutableState<Float>
                    val timer = second as MutableState<androidx.compose.ui.geometry.Offset>
                    value.value = 1f
                    timer.value = androidx.compose.ui.geometry.Offset(0L)
                }
            }

            else -> {
                if (!enabled) {
                    // This branch does not suspend. It casts first to a FragmentActivity and hands
                    // an ActivityBackFunction, with 2 as its third argument, to
                    // UiHelper.runDelayed with UiHelper.longDelay, then returns at once.
                    val event2 = first as androidx.fragment.app.FragmentActivity
                    val event3 = second as SecureFragment
                    UiHelper.runDelayed(UiHelper.longDelay, ActivityBackFunction(event2, event3, 2))
                }
            }
        }
    }
}

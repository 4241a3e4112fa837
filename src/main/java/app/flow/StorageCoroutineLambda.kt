package app.flow

import androidx.compose.runtime.withFrameNanos
import app.runtime.GxBackStack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Suspend bodies chosen by [kind]; each one receives its argument when invoked.
 */
class StorageCoroutineLambda(private val kind: Int) : suspend (Any?) -> Unit {

    /**
     * The expected argument type depends on kind; a mismatched argument throws ClassCastException
     * at the cast.
     */
    override suspend operator fun invoke(argument: Any?) {
        when (kind) {
            1 -> {
                val backStack = argument as GxBackStack
                backStack.current.value?.network?.clearError()
            }
            2 -> {
                val backStack = argument as GxBackStack
                backStack.mutableStack.emit(emptyList())
            }
            3 -> {
                val backStack = argument as GxBackStack
                backStack.clearCurrent()
            }
            else -> {
                // Any kind other than 1, 2 or 3 lands here and needs a CoroutineScope.
                val scope = argument as CoroutineScope
                // Repeats until the scope's job is no longer active
                while (scope.isActive) {
                    // isActive is checked again only after each await returns.
                    withFrameNanos { }
                }
            }
        }
    }
}

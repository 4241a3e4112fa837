/*
 * Dispatches on kind: 0 runs action after UiHelper.longDelay only when value is true, 1 and 2
 * forward action and value to ConcurrentMap.b and a, and any other kind runs action at once.
 */
package app

import app.dialog2.UiHelper
import io.ktor.util.collections.ConcurrentMap
import io.ktor.utils.io.a

class CallbackLambda(
    val kind: Int,
    val action: () -> Any?
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                if (value as Boolean) {
                    UiHelper.runDelayed(UiHelper.longDelay) {
                        action()
                    }
                }
                Unit
            }
            1 -> ConcurrentMap.b(action, value)
            2 -> a(action, value as Throwable)
            // keyboard action callbacks
            else -> {
                action()
                Unit
            }
        }
    }
}

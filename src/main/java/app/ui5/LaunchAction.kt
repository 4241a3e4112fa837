/*
 * Starts a coroutine in scope that wraps action in a CallbackLambda and runs it. Kind 0 uses
 * CallbackLambda(1), and any other kind uses CallbackLambda(2). invoke returns Unit before action
 * runs.
 */
package app.ui5

import app.events.CallbackLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0

class LaunchAction(
    @JvmField val scope: CoroutineScope,
    @JvmField val action: Function0<Unit>,
    @JvmField val kind: Int
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            scope.launch { CallbackLambda(1) { action.invoke() }.invoke(this) }
            Unit
        }
        else -> {
            scope.launch { CallbackLambda(2) { action.invoke() }.invoke(this) }
            Unit
        }
    }
}

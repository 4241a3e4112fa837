/*
 * Runs the callback; branch 0 then posts an empty cart-change event on the default EventBus, and
 * other branches only run the callback.
 */
package app.events

import app.button.MessageCartChange
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope

internal class CallbackLambda(private val branch: Int, private val action: () -> Unit) {
    suspend fun invoke(scope: CoroutineScope) = when (branch) {
        0 -> {
            action()
            EventBus.getDefault().post(MessageCartChange(emptyList<Any>()))
        }
        else -> action()
    }
}

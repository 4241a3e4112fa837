/*
 * Coroutine body that posts a message for FormMessaging. Kind 0 emits the text on the warning
 * flow. Any other kind emits a toast with a fresh random id and the negative accent.
 */
package app.form2

import app.util2.randomId
import kotlinx.coroutines.CoroutineScope
import ru.sellenex.app.api.messages.GxMessageAccent

class MessagePostLambda(
    val owner: FormMessaging,
    val message: String,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (this.kind == 0) {
            owner.warningEvents.emit(this.message)
        } else {
            owner.toastEvents.emit(
                GxMessageToast(randomId(), this.message, GxMessageAccent.Negative)
            )
        }
    }
}

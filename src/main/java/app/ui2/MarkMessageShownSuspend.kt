/*
 * Suspend block that tells the messages service the given message was shown, doing nothing when no
 * service is available.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import ru.sellenex.app.api.messages.GxMessage
import ru.sellenex.app.api.messages.IAsyncGxMessages

/** Отмечает сообщение показанным через [IAsyncGxMessages.shownMessage]. */
internal class MarkMessageShownSuspend(
    private val messages: IAsyncGxMessages?,
    private val message: GxMessage
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The coroutine scope argument is not used; only the message id is sent.
        messages?.shownMessage(message.id)
    }
}

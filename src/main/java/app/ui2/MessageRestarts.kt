/*
 * Two restart blocks each keep the arguments of one PollMessageViews call, and when the composer
 * invokes them they repeat that call with the stored arguments and flags.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.StateFlow
import ru.sellenex.app.api.messages.GxMessage
import ru.sellenex.app.api.messages.IAsyncGxMessages
import runtime.RuntimeHelpers

/** Recomposes PollMessageViews.messageList with its arguments (both kinds do the same). */
class MessageListRestart(
    val messages: IAsyncGxMessages,
    val flow: StateFlow<*>,
    val modifier: Modifier,
    val changed: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {
    /**
     * The Int the composer passes is ignored; the flags come from the stored changed value.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        // Setting bit 0 with "changed or 1" marks the call as forced before updateChangedFlags
        // adjusts the rest.
        PollMessageViews.messageList(messages, flow, modifier, composer, RuntimeHelpers.updateChangedFlags(changed or 1))
    }
}

/** Recomposes PollMessageViews.messageItem with its arguments. */
class MessageItemRestart(
    val changed: Int,
    val kind: Int,
    val message: GxMessage,
    val messages: IAsyncGxMessages,
    val modifier: Modifier,
    val onDismiss: Function0<*>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        PollMessageViews.messageItem(message, messages, modifier, onDismiss, composer, RuntimeHelpers.updateChangedFlags(changed or 1))
    }
}

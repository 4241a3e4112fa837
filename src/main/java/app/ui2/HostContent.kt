package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import ru.sellenex.app.api.messages.GxMessage
import theme.ThemedContent

/**
 * Root content of ComposeHostLayout: the app theme around the stack of message cards
 * (PollMessageViews.messageList, as SwitchLambda kind 0 calls it) for the host's messages.
 *
 * The list comes from IAsyncGxMessages.getMessages, the session's cached pinned messages, and is
 * read again every second, so a card dismissed (marked shown, which refreshes that cache) or a
 * message that arrives later shows up without rebuilding the screen.
 */
class HostContent(val host: ComposeHostLayout, val kind: Int) : (Any?, Composer, Int) -> Unit {

    private val content: @Composable () -> Unit = {
        ThemedContent(content = { Messages() })
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(binding: Any?, composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    @Composable
    private fun Messages() {
        val flow = remember { MutableStateFlow<List<GxMessage>>(emptyList()) }
        LaunchedEffect(host.messages) {
            while (true) {
                flow.value = runCatching { host.messages.getMessages() }.getOrDefault(flow.value)
                delay(REFRESH_MILLIS)
            }
        }
        // What SwitchLambda kind 0 does: the stack above everything else on the screen (zIndex 1).
        PollMessageViews.messageList(host.messages, flow, Modifier.zIndex(1f), currentComposer, 0x180)
    }

    private companion object {
        const val REFRESH_MILLIS = 1000L
    }
}

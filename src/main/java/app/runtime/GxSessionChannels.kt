package app.runtime

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.sellenex.api.form.GxApp

/**
 * The session's event channels (GxSessionClient.events / channels()): server messages to show
 * (FormMessaging toasts them), routes to open and apps to (re)open at their root (AppRequest).
 */
class GxSessionChannels {
    val messages = MutableSharedFlow<String>(1, 0, BufferOverflow.DROP_OLDEST)
    val routeEvents = MutableSharedFlow<String?>(1, 0, BufferOverflow.DROP_OLDEST)
    val appEvents = MutableSharedFlow<GxApp>(1, 0, BufferOverflow.DROP_OLDEST)
}

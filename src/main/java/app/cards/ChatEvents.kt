package app.cards

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The support chat's session events (CardManager.chat()): androidx.lifecycle.r_2 case 22 tells it,
 * in [scope], that a signed-in session started (androidx.room.s0_2 case 14 emits to [messages]).
 */
class ChatEvents : rpc.RpcEvents {
    override val messages = MutableSharedFlow<String?>(extraBufferCapacity = 16)

    val scope: Lazy<CoroutineScope> = lazy { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
}

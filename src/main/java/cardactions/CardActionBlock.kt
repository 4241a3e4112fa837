package cardactions

import app.CommonApi
import app.cards.CardManager
import kotlin.coroutines.Continuation

/**
 * The request a detail card's menu action sends, run by SessionManager.runOnIo with the session's
 * [CommonApi]: mode 0 makes the card [cardId] the general (priority) one, mode 1 removes it.
 */
class CardActionBlock(
    private val cardId: String?,
    private val viewModel: CardManager,
    continuation: Continuation<*>?,
    private val mode: Int,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(api: Any?): Any? {
        val rpc = (api as CommonApi).iRpcMobile
        return when (mode) {
            0 -> rpc.setGeneralDetailCard(cardId)
            else -> rpc.removeDetailCard(cardId)
        }
    }
}

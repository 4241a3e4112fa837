package app.detailcard

import app.cards.CardManager
import ru.sellenex.kmp.rpc.rpcmobile.Card

/**
 * The result handler of CardManager's card load (CardLoader answers the card for the pan): the card
 * becomes the selected one (setCard applies it, or resets everything for null), then the caller's
 * refreshContent gets the result.
 */
class CardLoadCallback(val kind: Int, val refreshContent: (Any?) -> Unit, val manager: CardManager) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        manager.setCard(result as? Card)
        refreshContent(result)
        return Unit
    }
}

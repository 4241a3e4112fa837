package app.ui2

import app.cards.CardManager

/**
 * The result handler of CardManager's on-demand finance request: the request fills the invoice's
 * finances in place (CardSyncAction), so the card is emitted again for observers to redraw it.
 */
class FinancesCallback(val manager: CardManager, val kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        manager.cardSubject.value?.let { manager.cardSubject.onNext(it) }
        return Unit
    }
}

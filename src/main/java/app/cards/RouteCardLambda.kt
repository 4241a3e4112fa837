/*
 * Mode 0 asks the search state to refresh the card. Other modes emit a success holding the card's
 * non-null routes, or an empty list when routes is null.
 */
package app.cards

import app.runtime.GxResult
import ru.sellenex.kmp.rpc.rpcmobile.Card

class RouteCardLambda(private val session: CardManager, private val card: Card, private val mode: Int) {

    suspend fun invokeSuspend() {
        when (mode) {
            0 -> session.presenter.syncService.searchState.refreshCard(card)
            else -> session.resultState.emit(GxResult.Success(card.routes?.filterNotNull() ?: emptyList()))
        }
    }
}

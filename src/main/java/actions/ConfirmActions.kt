package actions

import app.CommonApi
import app.cards.ActionType
import app.cards.CardManager

/**
 * Answer of a confirm dialog; kind 4 unbinds every service of an invoice from the card once the
 * user agreed, then drops them from the card's list.
 */
class ConfirmActions(
    private val kind: Int,
    private val cardManager: CardManager,
    private val abonentId: Any?,
    private val pan: String,
    private val guids: List<String?>,
) : (Any?) -> Any? {
    override fun invoke(confirmed: Any?): Any? {
        when (kind) {
            4 -> if (confirmed == true) {
                cardManager.repository
                    .requestWithApi(ActionType.UNBIND_TO_ADD) { api ->
                        (api as CommonApi).iRpcMobile.unbindAbonentService(pan, guids)
                        guids
                    }
                    .doOnSuccess { cardManager.removeServices(guids) }
                    .subscribe({ }, { })
            }
        }
        return Unit
    }
}

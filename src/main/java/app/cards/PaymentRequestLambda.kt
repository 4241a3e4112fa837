/*
 * Mode 0 emits to the loading state whether a request was given. Other modes send the account PAN
 * as chat data, empty if the PAN is null, and require a non-null request.
 */
package app.cards

import abonent.payment.AccountData
import app.chatsession.ChatDataSender

class PaymentRequestLambda(private val session: CardManager, private val request: AccountData?, private val mode: Int) {
    suspend fun invokeSuspend() {
        when (mode) {
            0 -> session.loadingState.emit(request != null)
            else -> {
                ChatDataSender.instance.sendChatData(session, request!!.account.pan ?: "")
            }
        }
    }
}

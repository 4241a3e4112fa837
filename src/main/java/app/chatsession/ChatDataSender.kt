package app.chatsession

import app.cards.CardManager

/**
 * Hands the chat the signed-in client: the account's pan is the chat's user token (see
 * ChatSetupLambda, which also resets the chat when the token changes and sends the contacts).
 */
class ChatDataSender private constructor() {

    suspend fun sendChatData(holder: CardManager, token: String) {
        ChatSetupLambda(holder, token)()
    }

    companion object {
        @JvmStatic
        val instance = ChatDataSender()
    }
}

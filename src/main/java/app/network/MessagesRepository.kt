/*
 * Supplies pinned session messages through IAsyncGxMessages and sends read and shown notifications
 * for a message id to the backend. Every method first casts the session supplier's value to
 * CardManager, so that supplier must yield one or the cast throws. Both backend calls run a
 * SessionRequestLambda on the manager's repository through runOnIo and convert the returned list
 * with toGxMessages. A failed Result becomes an empty list.
 */
package app.network

import app.cards.CardManager
import app.cards.SessionRequestLambda
import app.CommonApi
import ru.sellenex.app.api.messages.GxMessage
import ru.sellenex.app.api.messages.GxMessageAccent
import ru.sellenex.app.api.messages.IAsyncGxMessages
import ru.sellenex.kmp.rpc.rpcmobile.Message

class MessagesRepository(val session: () -> Any?) : IAsyncGxMessages {
    override suspend fun getMessages(): List<GxMessage> {
        val manager = session.invoke() as CardManager
        // Reads the messages already held on the session, so no request is made here; a null
        // session or list gives an empty result.
        return toGxMessages(manager.session?.pinnedMessages)
    }

    override suspend fun readMessage(id: String): List<GxMessage> {
        val manager = session.invoke() as CardManager
        val result = manager.repository.runOnIo("readMessage") { SessionRequestLambda(1, id).invokeSuspend(it as CommonApi) }
        return result.map { toGxMessages(it as List<Message?>?) }.getOrDefault(emptyList())
    }

    override suspend fun shownMessage(id: String): List<GxMessage> {
        val manager = session.invoke() as CardManager
        val result = manager.repository.runOnIo("readMessage") { SessionRequestLambda(2, id).invokeSuspend(it as CommonApi) }
        return result.map { toGxMessages(it as List<Message?>?) }.getOrDefault(emptyList())
    }

    companion object {
        /**
         * A null list yields an empty result. Null entries and messages lacking an id or title are
         * dropped. Each kept message is built with a Negative accent, null as its fourth value and
         * an empty map.
         */
        @JvmStatic
        fun toGxMessages(messages: List<Message?>?): ArrayList<GxMessage> {
            val filtered = messages?.filterNotNull() ?: emptyList()
            val output = ArrayList<GxMessage>()
            for (msg in filtered) {
                val id = msg.id
                val title = msg.title
                val item = if (id != null && title != null) {
                    GxMessage(
                        id,
                        title,
                        msg.htmlText,
                        null,
                        GxMessageAccent.Negative,
                        emptyMap()
                    )
                } else {
                    null
                }
                if (item != null) output.add(item)
            }
            return output
        }
    }
}

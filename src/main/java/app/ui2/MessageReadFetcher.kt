/*
 * Server-side step of marking a pinned message: it calls messageReaded over the synchronous RPC
 * interface and stores the returned list as the account's pinned messages. It runs inside the
 * repository's requestWithApi, which supplies the RPC instance.
 */
package app.ui2

import abonent.payment.AccountData
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.kmp.rpc.rpcmobile.Message

/** Отмечает сообщение на бэке и обновляет кэш сообщений в [AccountData]. */
internal class MessageReadFetcher(
    private val account: AccountData,
    private val messageId: String,
    private val kind: Int
) : (IRpcMobileSync) -> List<Message> {
    override fun invoke(rpc: IRpcMobileSync): List<Message> {
        // Kind 0 (close) sends status 1; any other kind sends status 2.
        val msgs = rpc.messageReaded(messageId, if (kind == 0) 1 else 2)
        // A null response becomes an empty list, null entries are dropped, and the cached list is
        // replaced rather than merged.
        account.pinnedMessages = msgs.orEmpty().filterNotNull()
        return account.pinnedMessages
    }
}

package app.util2

import ru.sellenex.kmp.rpc.rpcmobile.PayHistoryItem
import status.PayStatus

/**
 * Any code with no matching entry maps to UNKNOWN instead of failing.
 */
fun PayHistoryItem.toPayStatus() = PayStatus.entries.find { it.code == payStatus } ?: PayStatus.UNKNOWN

/** The same mapping for callers that name the object. */
object PayStatusMapper {
    @JvmStatic
    fun toPayStatus(item: PayHistoryItem): PayStatus = item.toPayStatus()
}

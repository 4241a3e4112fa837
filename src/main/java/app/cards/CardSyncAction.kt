package app.cards

import abonent.payment.ExInvoice
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync

class CardSyncAction(
    target: CardManager, private val input: ExInvoice, private val kind: Int
) : (IRpcMobileSync) -> Boolean {
    /**
     * Kind 0 passes false to loadFinanceWeltaTro; every other kind passes true.
     */
    override fun invoke(rpcMobile: IRpcMobileSync) = when (kind) {
        0 -> CardManager.loadFinanceWeltaTro(rpcMobile, input, false)

        else -> CardManager.loadFinanceWeltaTro(rpcMobile, input, true)
    }
}

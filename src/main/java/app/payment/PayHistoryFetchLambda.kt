/*
 * Suspend lambda that fetches a pay history item by payment id, passes it through
 * PaymentManager.requirePaymentByNumber and flags success in a shared ref.
 */
package app.payment

import kotlin.jvm.internal.Ref
import ru.sellenex.kmp.rpc.rpcmobile.PayHistoryItem

class PayHistoryFetchLambda(
    private val manager: PaymentManager,
    private val paymentId: String,
    private val found: Ref.BooleanRef,
) : suspend () -> PayHistoryItem? {
    override suspend operator fun invoke(): PayHistoryItem? = run {
        val item = manager.service.rpcMobile.getPayHistoryItem(paymentId.toLong(), false)
        PaymentManager.requirePaymentByNumber(item, paymentId).also {
            // The flag is set only when the check returns normally; a throw leaves it unchanged.
            found.element = true
        }
    }
}

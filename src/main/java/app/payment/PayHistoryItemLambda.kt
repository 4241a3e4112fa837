/*
 * Suspend lambda that loads a pay history item by payment id and returns the result of
 * PaymentManager.requirePaymentByNumber.
 */
package app.payment

import ru.sellenex.kmp.rpc.rpcmobile.PayHistoryItem

class PayHistoryItemLambda(
  private val manager: PaymentManager,
  private val paymentId: String,
) : suspend () -> PayHistoryItem? {
  override suspend operator fun invoke(): PayHistoryItem? = run {
    // toLong throws NumberFormatException when the id is not numeric.
    val item = manager.service.rpcMobile.getPayHistoryItem(paymentId.toLong(), false)
    PaymentManager.requirePaymentByNumber(item, paymentId)
  }
}

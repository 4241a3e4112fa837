package payform

import money.Money

/**
 * Named only by the uncalled case 19 of androidx.lifecycle.e1_2: the head of the payment form
 * (title and amount, kind 1). Its body is not known, so it adds nothing.
 */
class PayHeadBlock(private val title: String, private val amount: Money, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {}
}

package app.util2

import app.gx.model.GxInvoice
import money.Money

fun Throwable.rootCause(): Throwable {
    val c = cause ?: return this
    return c.rootCause()
}

val Throwable.rootMessage: String
    get() = rootCause().message ?: toString()

fun GxInvoice.hasPendingItem(): Boolean {
    // An item is pending only when it is financed on demand, has no value yet and has recorded no
    // error.
    return this.items.any { (it.financeByDemand && it.value.isNullOrEmpty() && it.financeByDemandError == null) }
}

fun GxInvoice.sumMaxAdjustments(): Money {
    return this.items.asReversed().map {
            // An item with no entry for the period counts as zero, and only positive amounts enter
            // the sum.
            it.value?.get(period)?.value ?: Money.ZERO
        }.filter { it > Money.ZERO }.fold(Money.ZERO) { acc, money ->
            acc.addAmounts(money)
        }
}

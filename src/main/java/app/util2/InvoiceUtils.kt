package app.util2

import app.gx.model.GxInvoice
import app.gx.model.GxInvoiceItemFinance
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
            (it.value?.get(period) as GxInvoiceItemFinance?)?.value ?: Money.ZERO
        }.filter { it > Money.ZERO }.fold(Money.ZERO) { acc, money ->
            acc.addAmounts(money)
        }
}

/** The same helpers as one object, for callers that name them InvoiceUtils.x (Java ones too). */
object InvoiceUtils {
    @JvmStatic
    fun rootCause(t: Throwable): Throwable = t.rootCause()

    @JvmStatic
    fun rootMessage(t: Throwable): String = t.rootMessage

    @JvmStatic
    fun describe(t: Throwable): String = t.rootMessage

    @JvmStatic
    fun hasPendingItem(invoice: GxInvoice): Boolean = invoice.hasPendingItem()

    /** Hides the last [count] characters of [text] behind '*', e.g. for tokens in the log. */
    @JvmStatic
    fun maskTrailing(text: String?, count: Int): String {
        val s = text ?: return ""
        val shown = (s.length - count).coerceAtLeast(0)
        return s.substring(0, shown) + "*".repeat(s.length - shown)
    }
}

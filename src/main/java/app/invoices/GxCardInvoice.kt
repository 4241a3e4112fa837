/*
 * Holds one invoice line of a card and turns its per-service finance entries into a sum or a
 * Russian status text. Both describeDebt and sumForPeriod scan abonentServices and take, from each
 * service's finances list, the first entry whose period matches, with period 300000 handled as its
 * own case. The class exposes orderId, invoiceId, actions and actionsByDemand through GxCardLine.
 * It is serializable with kotlinx.serialization, and its internal constructor limits creation to
 * the module.
 */
package app.invoices

import money.Money
import app.util2.addAmounts
import app.util2.VersionFormat
import app.util2.formatVersion
import kotlinx.serialization.Serializable
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.CardInvoice
import ru.sellenex.kmp.rpc.rpcmobile.InvoiceTypeEnum

@Serializable
data class GxCardInvoice internal constructor(
    val invoiceId: String,
    val actions: List<GxCardAction>,
    val actionsByDemand: Boolean,
    val orderId: String,
    val parentId: String?,
    val account: String?,
    val removable: Boolean,
    val name: String,
    val desc: String,
    val cardInvoice: CardInvoice?,
    val period: Int,
    val periods: List<Int>,
    val type: InvoiceTypeEnum,
    val abonentServices: List<AbonentService>,
    val financeEdited: Map<UInt, Money>,
    val checked: Map<UInt, Boolean>,
    val financeByDemand: Boolean,
    val financeByDemandError: Map<String, String>
) : GxCardLine {
    /**
     * As a GxCardLine, the title shows orderId, the code is invoiceId, the lines are the actions,
     * and enabled follows actionsByDemand.
     */
    override fun title(): String = orderId
    override fun code(): String = invoiceId
    override fun lines(): List<GxCardAction> = actions
    override fun enabled(): Boolean = actionsByDemand


    /**
     * Описание суммы долга за выбранный период.
     * Период 300000 используется для долга и переплаты.
     */
    fun describeDebt(period: Int?): String {
        // A null period throws NullPointerException here, so callers must pass a value, unlike
        // sumForPeriod, which falls back to this.period.
        val period: Int = period!!
        var c: Money = Money.ZERO
        val finances = abonentServices.asReversed()
        finances.forEach {
            // Only the first matching entry per service counts; missing finances or null entries
            // give ZERO, and only positive amounts are added to c.
            val vv: Money = it.finances?.finances?.firstOrNull { it?.period == period }?.summ ?: Money.ZERO
            if (vv > Money.ZERO) {
                c = c.addAmounts(vv)
            }
        }

        var price: Money = Money.ZERO
        finances.forEach {
            // Only negative period-300000 amounts are collected, so price is always ZERO or below.
            val vv: Money = it.finances?.finances?.firstOrNull { it?.period == 300000 }?.summ ?: Money.ZERO
            if (vv < Money.ZERO) {
                price = price.addAmounts(vv)
            }
        }

        // Branch order matters: with period 300000 and services holding 50 and -20, c is 50 and
        // price is -20, so the debt text shows 50 and the overpayment is not mentioned; for any
        // other period only c decides the text.
        return when {
            period == 300000 && c == Money.ZERO && price == Money.ZERO -> "долг отсутствует"
            period == 300000 && c == Money.ZERO && price < Money.ZERO -> "долг отсутствует, переплата: ${price.formatVersion(true, "р.")}"
            period == 300000 && c > Money.ZERO -> "долг: ${c.formatVersion(true, "р.")}"
            c == Money.ZERO -> "начисления отсутствуют"
            else -> "начислено: ${VersionFormat.formatVersionDefault(c, 2)}"
        }
    }

    /**
     * Сумма для выбранного периода.
     * @param period значение периода; если null — [GxCardInvoice.period].
     */
    fun sumForPeriod(period: Int?): Money {
        // A null argument falls back to the invoice's own period.
        val period: Int = period ?: this.period
        if (period != 300000 && abonentServices.isNotEmpty()) {
            // Начисления за период, не больше долга по услуге.
            var total = Money.ZERO
            abonentServices.asReversed().forEach { service ->
                val charged: Money = service.finances?.finances?.firstOrNull { it?.period == period }?.summ ?: Money.ZERO
                val debt: Money = service.finances?.finances?.firstOrNull { it?.period == 300000 }?.summ ?: Money.ZERO
                // Each service adds the smaller of charged and debt, floored at ZERO: charged 100
                // with debt 60 adds 60, and charged 100 with debt -10 adds nothing.
                var part: Money = if (charged < debt) charged else debt
                if (part <= Money.ZERO) {
                    part = Money.ZERO
                }
                val overpayment = Money(debt.value - charged.value).let { if (it <= Money.ZERO) Money.ZERO else it }
                if (part > Money.ZERO) {
                    total = total.addAmounts(part)
                }
            }
            return total
        } else if (period == 300000 && abonentServices.isNotEmpty()) {
            var price = Money.ZERO
            // For period 300000, only positive amounts are summed, so overpayments do not lower
            // the result.
            abonentServices.asReversed().forEach {
                val vv: Money = it.finances?.finances?.firstOrNull { it?.period == 300000 }?.summ ?: Money.ZERO
                if (vv > Money.ZERO) {
                    price = price.addAmounts(vv)
                }
            }
            return price
        }
        // With no services, any period gives ZERO.
        return Money.ZERO
    }
}

/*
 * Pairs a guid with a Money value; hashCode adds value.amount directly.
 */
package app.gx.model

import money.Money

data class GxInvoiceItemFinance(val guid: String, val value: Money) {

    override fun hashCode(): Int {
        return 31 * (this.guid.hashCode()) + value.amount
    }
}

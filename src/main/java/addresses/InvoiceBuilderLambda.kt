/*
 * Configures the fields of one invoice card: each instance pairs a GxCardInvoice with a case
 * index, and invoke casts the receiver to the Label or Action scope that case expects and fills it
 * from the invoice. Ids are built from a prefix, a semicolon and the invoice id, so each field id
 * carries the invoice it belongs to.
 */
package addresses

import app.invoices.GxCardInvoice
import app.util2.formatVersion
import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

/**
 * Builder blocks for the fields of an invoice card; [caseIndex] selects which block is applied to the receiver.
 */
class InvoiceBuilderLambda(val invoice: GxCardInvoice, val caseIndex: Int) : Function1<Any, Unit> {
    override fun invoke(receiver: Any) {
        when (caseIndex) {
            // This hidden label holds the invoice id as its value, so the id travels with the form
            // without being displayed; cases 2 and 4 repeat it.
            0 -> (receiver as GxFormFieldStaticScope.Label).apply {
                id = "INVOICE_GUID_ID;${invoice.invoiceId}"
                value = invoice.invoiceId
                visible = false
            }
            1 -> (receiver as GxFormFieldActionScope.Action).apply {
                id = "actionEdit;${invoice.invoiceId}"
                icon = "Edit"
                route = "invoice.route"
                visible = false
            }
            2 -> (receiver as GxFormFieldStaticScope.Label).apply {
                id = "INVOICE_GUID_ID;${invoice.invoiceId}"
                value = invoice.invoiceId
                visible = false
            }
            3 -> (receiver as GxFormFieldActionScope.Action).apply {
                id = "actionEdit;${invoice.invoiceId}"
                icon = "Edit"
                route = "invoice.route"
                visible = false
            }
            4 -> (receiver as GxFormFieldStaticScope.Label).apply {
                id = "INVOICE_GUID_ID;${invoice.invoiceId}"
                value = invoice.invoiceId
                visible = false
            }
            5 -> (receiver as GxFormFieldStaticScope.Label).apply {
                id = "labelDESC;${invoice.invoiceId}"
                // A period name is set only when the invoice has more than one period; with one
                // period or none, name is left untouched.
                if (invoice.periods.size > 1) {
                    name = invoice.describeDebt(invoice.period)
                }
                desc = invoice.desc
            }
            6 -> (receiver as GxFormFieldStaticScope.Label).apply {
                // An amount above zero is shown formatted with the ruble sign and success set to
                // false; zero or a negative amount shows the paid text with success set to true,
                // so an amount of 0 gives "оплачено".
                val m = invoice.sumForPeriod(300000)
                if (0 < m.amount) {
                    supplyText = m.formatVersion(true, "₽")
                    supplyTextSuccess = false
                } else {
                    supplyText = "оплачено"
                    supplyTextSuccess = true
                }
            }
            7 -> (receiver as GxFormFieldActionScope.Action).apply {
                id = "action;${invoice.invoiceId}"
                actionFilling = GxActionFilling.TEXT
                icon = "Edit"
                route = "invoice.route"
            }
            else -> (receiver as GxFormFieldStaticScope.Label).apply {
                id = "labelDESC;${invoice.invoiceId}"
                if (invoice.periods.size > 1) {
                    name = invoice.describeDebt(invoice.period)
                }
                desc = invoice.desc
            }
        }
    }
}

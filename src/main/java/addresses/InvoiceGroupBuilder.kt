package addresses

import app.invoices.GxCardInvoice
import app.invoices.InvoiceUtils
import money.Money
import app.util2.randomId
import ru.sellenex.api.form.GxBackground
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.dsl.GxDslExtensions.toStringValue
import ru.sellenex.api.form.dsl.GxFormContainerScope

// kind selects which set of field builders fills the group
class InvoiceGroupBuilder(
    private val paidPredicate: InvoiceMatcher,
    private val invoice: GxCardInvoice,
    private val defaultValue: String,
    private val supplyId: String,
    private val balance: Money,
    private val kind: Int
): (GxFormContainerScope.GroupScope) -> Unit {
    override fun invoke(groupScope: GxFormContainerScope.GroupScope) = groupScope.run {
        label {
            InvoiceBuilderLambda(invoice, if (kind == 0) 2 else 0).invoke(this)
        }
        // The matcher result for the invoice id and current period is passed to the line builder
        // as its inCart flag.
        val tag = paidPredicate(invoice.invoiceId, invoice.period)
        InvoiceFormFactory2.addInvoiceTypeLabel(this, invoice)
        // Picker id: INVOICE_PERIOD_ID; followed by the invoice id.
        val col = "INVOICE_PERIOD_ID;" + invoice.invoiceId
        val mNameEList = invoice.name
        val periods = invoice.periods
        // Periods appear in descending order. For each one, the service name serves as both the
        // value and the name, and describeDebt supplies the description.
        periods.sortedDescending().map {
            val i = it.toInt()
            GxPossibleValue(
                InvoiceUtils.getServiceName(i),
                InvoiceUtils.getServiceName(i),
                invoice.describeDebt(i)
            ).toStringValue()
        }.run {
            listPickerHorizontal(
                mNameEList,
                this,
                col,
                InvoicePickerLambda(defaultValue, invoice, supplyId, if (kind == 0) 1 else 0)
            )
        }
        action("") {
            InvoiceBuilderLambda(invoice, if (kind == 0) 3 else 1).invoke(this)
        }
        line(randomId(), InvoiceLineLambda(invoice, balance, tag, if (kind == 0) 1 else 0))
        InvoiceFormFactory2.addFilteredLine(this, invoice.actions, GxBackground.NONE)
    }
}

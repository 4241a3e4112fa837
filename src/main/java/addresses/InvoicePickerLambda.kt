/*
 * Configures the period picker for one invoice. The preselected value pairs defaultValue with the
 * debt for the invoice's current period, and supplyId becomes the picker's supply.
 */
package addresses

import app.invoices.GxCardInvoice
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.dsl.GxDslExtensions.toStringValue
import ru.sellenex.api.form.dsl.GxFormFieldListScope

class InvoicePickerLambda(
    private val defaultValue: String,
    private val invoice: GxCardInvoice,
    private val supplyId: String,
    private val kind: Int
): (GxFormFieldListScope.ListPicker) -> Unit {
    override fun invoke(picker: GxFormFieldListScope.ListPicker) {
        picker.value = GxPossibleValue(
            defaultValue,
            defaultValue,
            invoice.describeDebt(invoice.period)
        ).toStringValue()
        picker.supply = supplyId
        // Kinds 0 and 1 enable the drop-down space and link a description label by id. Any other
        // kind instead sets an action id and copies the invoice description.
        when (kind) {
            0, 1 -> {
                picker.dropDownSpace = true
                picker.labelId = "labelDESC;" + invoice.invoiceId
            }
            else -> {
                picker.actionId = "actionPicker;" + invoice.invoiceId
                picker.desc = invoice.desc
            }
        }
    }
}

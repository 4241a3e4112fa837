/*
 * Fills either a line scope or a list switch for one invoice, with kind choosing the receiver and
 * layout. Kinds 0 and 1 build a START_END line with a label and a switch. Kind 2 builds an
 * elevated END line with an action and a labelled switch. The line kinds call this class again
 * with kind 3, 4 or 5 to fill their switch.
 */
package addresses

import app.invoices.GxCardInvoice
import money.Money
import ru.sellenex.api.form.GxBackground
import ru.sellenex.api.form.GxLineFilling
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldListScope

class InvoiceLineLambda(
    private val invoice: GxCardInvoice,
    private val balance: Money,
    private val inCart: Boolean,
    private val kind: Int
): (Any) -> Unit {
    /**
     * Fixes kind to 4, the bare switch without an edit action that kind 2 uses.
     */
    constructor(balance: Money, inCart: Boolean, invoice: GxCardInvoice) : this(invoice, balance, inCart, 4)

    override fun invoke(receiver: Any) {
        when (kind) {
            0, 1 ->
                (receiver as GxFormContainerScope.LineScope).run {
                    style = GxLineStyle.START_END
                    label {
                        InvoiceBuilderLambda(invoice, if (kind == 0) 5 else 8).invoke(this)
                    }
                    listSwitch(null) {
                        // Kind 0 reaches the else branch through 3 and kind 1 through 5, so both
                        // switches get the edit action and description.
                        InvoiceLineLambda(invoice, balance, inCart, if (kind == 0) 3 else 5).invoke(this)
                    }
                }
            2 ->
                (receiver as GxFormContainerScope.LineScope).run {
                    background = GxBackground.SECONDARY
                    filling = GxLineFilling.ELEVATED
                    style = GxLineStyle.END
                    spacer()
                    action(null) {
                        InvoiceBuilderLambda(invoice, 7).invoke(this)
                    }
                    listSwitch("В корзину") {
                        InvoiceLineLambda(balance, inCart, invoice).invoke(this)
                    }
                }
            4 ->
                (receiver as GxFormFieldListScope.ListSwitch).run {
                    // The switch is disabled when the balance is zero or below, but checked still
                    // mirrors inCart.
                    this.enabled = balance > Money.ZERO
                    this.checked = inCart
                    this.nameSingleLine = true
                    this.id = "switch;" + invoice.invoiceId
                }
            else ->
                (receiver as GxFormFieldListScope.ListSwitch).run {
                    this.actionIdLeft = "actionEdit;" + invoice.invoiceId
                    this.desc = "в корзину"
                    this.enabled = balance > Money.ZERO
                    this.checked = inCart
                    this.nameSingleLine = true
                    this.id = "switch;" + invoice.invoiceId
                }
        }
    }
}

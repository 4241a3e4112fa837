/*
 * Builds the payment summary parts from one balance, with kind choosing the receiver. Kind 0 fills
 * a line, kind 1 fills the label inside it, and any other value fills a group holding the pay
 * button. Kind 0 calls this class again with kind 1 to fill its label.
 */
package addresses

import money.Money
import app.util2.formatVersion
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

class PaymentLineBuilder(
    private val balance: Money,
    private val kind: Int
): (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (kind) {
            0 ->
                (param as GxFormContainerScope.LineScope).run {
                    style = GxLineStyle.END
                    label {
                        PaymentLineBuilder(balance, 1).invoke(this)
                    }
                    // The cart switch is added only when the amount is positive; a zero or
                    // negative amount leaves the line with just the label.
                    if (balance.amount > 0) {
                        listSwitch("В корзину") {
                            FormBuilderLambda(24).invoke(this)
                        }
                    }
                }

            1 ->
                (param as GxFormFieldStaticScope.Label).run {
                    // The formatted amount with a ruble sign is shown only when it is positive;
                    // otherwise the label reads as paid.
                    if (balance.amount > 0) {
                        name = balance.formatVersion(true, "₽")
                    } else {
                        name = "оплачено"
                    }
                }

            else ->
                (param as GxFormContainerScope.GroupScope).run {
                    // A positive balance gives a pay action with the amount formatted into its
                    // title. Otherwise a fixed all-paid action is added. Each branch passes its
                    // own FormBuilderLambda code.
                    if (balance > Money.ZERO) {
                        action("Оплатить ${balance.formatVersion(true, "р.")}") {
                            FormBuilderLambda(23).invoke(this)
                        }
                    } else {
                        action("Все счета оплачены") {
                            FormBuilderLambda(25).invoke(this)
                        }
                    }
                }
        }
    }
}

package app.forms

import app.forms.model.AccountInfo
import app.forms.model.PaymentInfo
import money.Money
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

// Named only by the uncalled cases 4 to 7 of app.ui6.ActionLambda (portal form builders): only the members those cases name; callbacks whose effect can't be known are no-ops.

/** Builds the portal's sum form. */
interface SummFormBuilder {
    companion object {
        @JvmStatic
        fun onSummAction(builder: SummFormBuilder, amount: Money, action: GxFormFieldActionScope.Action): Any? = Unit
    }
}

/** Builds the portal's payment group. */
interface PaymentFormBuilder {
    companion object {
        @JvmStatic
        fun buildPaymentGroup(payment: PaymentInfo, builder: PaymentFormBuilder, scope: GxFormContainerScope.GroupScope): Any? = Unit
    }
}

/** Fills the account caption's label. */
class FormLabelCallback(val info: AccountInfo, val kind: Int) : (GxFormFieldStaticScope.Label) -> Unit {
    override fun invoke(label: GxFormFieldStaticScope.Label) {}
}

/** Fills the payment number's label. */
class PaymentLabelCallback(val payment: PaymentInfo, val kind: Int) : (GxFormFieldStaticScope.Label) -> Unit {
    override fun invoke(label: GxFormFieldStaticScope.Label) {}
}

/** Sets up the subscribe action. */
class FormActionCallback(val kind: Int) : (GxFormFieldActionScope.Action) -> Unit {
    override fun invoke(action: GxFormFieldActionScope.Action) {}
}

/*
 * Builds one centered line of action buttons for a form and is passed to the form as a function
 * over a line scope. Which buttons it draws depends only on which public constructor created it.
 * Both constructors take the same three values in a different order and fix the private kind.
 */
package app.belrera

import app.checkout.form.FormLambda
import app.form.builders.FlagLambda
import app.form.builders.FormScopeLambda
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.kmp.rpc.rpcmobile.PaySumm
import app.util2.VersionFormat
import ru.sellenex.api.form.dsl.action

// kind 0: pay button showing the summ with commission; kind 1: "next" button
class PayButtonLine private constructor(
    private val kind: Int,
    private val paySumm: PaySumm?,
    private val allowTemplate: Boolean,
    private val saveCard: Boolean,
) : (GxFormContainerScope.LineScope) -> Unit {

    /**
     * Putting PaySumm first selects kind 0. Callers must pass a non-null paySumm, because invoke
     * dereferences it with !!.
     */
    constructor(paySumm: PaySumm?, allowTemplate: Boolean, saveCard: Boolean) :
        this(0, paySumm, allowTemplate, saveCard)

    /**
     * Putting PaySumm last selects kind 1. paySumm may be null here, because this path only
     * forwards it to FormScopeLambda.
     */
    constructor(allowTemplate: Boolean, saveCard: Boolean, paySumm: PaySumm?) :
        this(1, paySumm, allowTemplate, saveCard)

    override fun invoke(scope: GxFormContainerScope.LineScope) {
        scope.style = GxLineStyle.CENTERED
        if (kind == 0) {
            val summWithCommission = paySumm!!.summWithCommission
            // When summWithCommission is null, the label is just "Оплатить " with its trailing
            // space and no amount.
            scope.action(
                text = "Оплатить " + (summWithCommission?.let { VersionFormat.formatVersion(it, true, "р.") } ?: ""),
                onClick = FormLambda(4)
            )
            // Kind 0 shows the template button only if the caller allows it and the server's
            // templateAllowed is true. A null templateAllowed counts as false.
            if (allowTemplate && paySumm.templateAllowed == true) {
                scope.action(text = "", onClick = FlagLambda(saveCard, 5))
            }
        } else {
            scope.action(text = "Далее", onClick = FormLambda(7))
            // Kind 1 checks only the caller flag, since there may be no PaySumm to ask.
            if (allowTemplate) {
                scope.action(text = "", onClick = FormScopeLambda(saveCard, paySumm, 6))
            }
        }
    }
}

package io.ktor.http

import app.checkout.form.FormLambda
import app.form.builders.FormScopeLambda
import app.runtime.GxResult
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.action

/**
 * Kind 1: the pay footer's line while no allowed agent is picked or no sum is loaded (app.belrera.PaymentFormSections):
 * the button that opens the agent list and, when templates are allowed, the template button (FormScopeLambda case 4,
 * enabled by [saveCard] once [paySumm] has left its initial state).
 */
class a_2(
    private val allowTemplate: Boolean,
    private val paySumm: GxResult<*>,
    private val saveCard: Boolean,
    private val kind: Int,
) : (GxFormContainerScope.LineScope) -> Unit {
    override fun invoke(scope: GxFormContainerScope.LineScope) {
        scope.style = GxLineStyle.CENTERED
        scope.action(text = "Выбрать способ оплаты", onClick = FormLambda(10))
        if (allowTemplate) scope.action(text = "", onClick = FormScopeLambda(saveCard, paySumm, 4))
    }
}

package app.payment2

import app.runtime.GxResult
import app.util2.VersionFormat
import cart.GAgent
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxStateParamKey
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.api.form.dsl.GxDslStateExt
import ru.sellenex.kmp.rpc.rpcmobile.PaymentCartInfo

/** The widget opens as a bottom sheet (its state's DESTINATION), so its form is built embedded. */
internal val PaymentWidgetForm.embedded: Boolean
    get() = with(GxDslStateExt) { state.getParam(GxStateParamKey.DESTINATION) } == "BOTTOM_SHEET"

/**
 * The form of the payment widget: the chosen agent and the cart's sum with its commission, built
 * from the cart info that PaymentWidgetForm.defaultForm loaded.
 */
internal object PaymentWidgetContent {

    fun build(
        embedded: Boolean,
        res: GxResult<PaymentCartInfo>,
        agentId: String?,
        items: List<GAgent>,
    ): GxForm {
        val info = res.value
        val agent = items.firstOrNull { it.agentId.toString() == agentId }
        val form = GxDsl.form("PAYMENT_WIDGET_UUID_FORM_ID") {
            title = "Оплата"
            // A sheet over its host is not kept in the back stack.
            skipBackstack = embedded
            group("PAY_ITEMS") {
                if (agent != null) header(agent.name)
                info?.paySumm?.summWithCommission?.let { sum ->
                    label("Сумма") { value = VersionFormat.formatVersion(sum, true, "р.") }
                }
                info?.paySumm?.commission?.let { commission ->
                    label("Комиссия") { value = VersionFormat.formatVersion(commission, true, "р.") }
                }
            }
        }
        if (form.formParams?.let { with(GxDslExtensions) { it.getParamByString("VERSION") } } == null) {
            with(GxFormExtension) { form.setParam(GxFormParamKeyForm.VERSION, "1.0.0") }
        }
        return form
    }
}

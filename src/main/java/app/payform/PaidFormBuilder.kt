package app.payform

import money.Money
import ru.sellenex.api.form.GxFormValue
import ru.sellenex.api.form.dsl.GxFormScope
import ru.sellenex.kmp.rpc.rpcmobile.PayHistoryItem

/**
 * Форма оплаченного платежа (PAID_FORM_ID): the cheque number with its sum and commission, the cheque
 * text, and the cheque PDF, whose address is chequeEndpoint followed by the unp.
 */
internal class PaidFormBuilder(
    private val unp: String?,
    private val paymentItem: PayHistoryItem,
    private val commission: Money?,
    private val markdownUrl: String,
    private val plainText: String?,
    private val chequeEndpoint: String,
) : (GxFormScope.FullScope) -> Unit {
    override fun invoke(scope: GxFormScope.FullScope) {
        scope.run {
            title = "Платеж"
            skipBackstack = true
            head(PayHistoryLabelBuilder(unp ?: "", paymentItem, commission))
            label("unp", init = PayUnpLabelBuilder(paymentItem))
            label(null) {
                value = markdownUrl
                // The plain cheque text is the fallback for the markdown value.
                bigValueMarkdownFallback = plainText
                bigValue = GxFormValue.MARKDOWN
            }
            if (!unp.isNullOrEmpty()) {
                footer {
                    action("Чек") {
                        icon = "Print"
                        open = chequeEndpoint + unp
                    }
                }
            }
        }
    }
}

/*
 * A function object that fills a form scope with the payment screen: a UNP label, the acceptance
 * text as Markdown with a plain fallback, and a footer. The footer holds a header, an optional
 * description and one action button. The button text depends on whether sum is present and on
 * whether the terms were accepted.
 */
package app.payform

import cart.GAgent
import money.Money
import ru.sellenex.api.form.GxFormValue
import ru.sellenex.api.form.dsl.GxFormScope
import ru.sellenex.kmp.rpc.rpcmobile.PayHistoryItem

internal class PayFormBuilder(
    private val unp: String,
    private val payHistoryItem: PayHistoryItem,
    private val accepted: Boolean,
    private val sum: String?,
    private val payAmount: Money,
    private val bonusAmount: Money?,
    private val agent: GAgent,
) : (GxFormScope.FullScope) -> Unit {
    override fun invoke(scope: GxFormScope.FullScope) {
        scope.run {
            title = "Платеж"
            skipBackstack = true
            label("unp") {
                value = unp
            }
            // The label has no id, and its big value is shown as Markdown, with accept as the
            // fallback text.
            label(null) {
                value = payHistoryItem.acceptMD
                bigValueMarkdownFallback = payHistoryItem.accept
                bigValue = GxFormValue.MARKDOWN
            }
            footer {

                val buttonLabel = if (accepted)
                    "Согласен, оплатить"
                else
                    "Оплатить"
                header("К оплате") {
                }
                // The description label is only added when the description is neither null nor
                // empty.
                payHistoryItem.description?.takeIf { it.isNotEmpty() }?.let { description ->
                    label(description)
                }
                // With no sum the button is always "Далее", so buttonLabel is only used once a sum
                // is present.
                if (sum.isNullOrEmpty()) {
                    action("Далее") {
                    }
                } else {
                    action(buttonLabel) {
                    }
                }
            }
        }
    }
}

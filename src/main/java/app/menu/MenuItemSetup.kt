package app.menu

import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

/**
 * The bodies of the sample home form's menu entries (app.lambdas.LambdaDispatcher 25/26): kinds 1
 * and 2 are the line's actions (meters, dispatcher), 3 to 5 its labels (votes, autopayments, public
 * services). Each gets its icon and opens the info route, like the form's other sample entries.
 */
class MenuItemSetup(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> with(p1 as GxFormFieldActionScope.Action) { icon = "Speed" }
            2 -> with(p1 as GxFormFieldActionScope.Action) { icon = "SupportAgent" }
            3 -> with(p1 as GxFormFieldStaticScope.Label) { icon = "HowToVote"; route = "info" }
            4 -> with(p1 as GxFormFieldStaticScope.Label) { icon = "Autopayment"; route = "info" }
            else -> with(p1 as GxFormFieldStaticScope.Label) { icon = "Check"; route = "info" }
        }
    }
}

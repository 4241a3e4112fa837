package cardactions

import app.invoices.GxCardAction
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

/**
 * Fills the form field an invoice card shows for one of its [GxCardAction]s: mode 0 an action
 * (name given by the caller) that opens the action's route, any other mode a label whose text can
 * be copied (CardSource.CLIPBOARD).
 */
class CardActionFields(private val action: GxCardAction, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        when (mode) {
            0 -> (scope as GxFormFieldActionScope.Action).apply {
                icon = action.icon
                desc = action.desc
                route = action.route
            }
            else -> (scope as GxFormFieldStaticScope.Label).apply {
                icon = action.icon
                value = action.name
                desc = action.desc
                clipboard = action.clipboard
            }
        }
    }
}

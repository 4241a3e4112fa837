/*
 * Fills one form field from a GxCardAction, with kind choosing both the receiver type and which of
 * the action's properties are copied. Kind 0 casts the receiver to an Action scope; kind 1 and
 * every other value cast it to a static Label.
 */
package addresses

import app.invoices.GxCardAction
import app.util2.randomId
import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

class ActionLabelBuilder(
    private val item: GxCardAction,
    private val kind: Int
): (Any) -> Unit {
    /**
     * The cast is unchecked, so a receiver that does not match kind throws ClassCastException.
     */
    override fun invoke(receiver: Any) {
        when (kind) {
            0 ->
                (receiver as GxFormFieldActionScope.Action).run {
                    actionFilling = GxActionFilling.TEXT
                    this.id = "raction://${item.invoiceId}/${item.id}?uuid=${randomId()}"
                    this.icon = item.icon
                    this.name = item.name
                    this.desc = item.desc
                    this.clipboard = item.clipboard
                    this.route = item.route
                    this.iconColored = false
                }
            1 -> {
                val label = receiver as GxFormFieldStaticScope.Label
                label.id = item.id + randomId()
                label.name = item.name
                label.desc = item.desc
                label.clipboard = item.clipboard
                label.route = item.route
                // Kind 1 sets clipboard, route and a two-line limit but no icon, while the else
                // branch sets only the icon beyond name and desc.
                label.lines = 2
            }
            else -> {
                val r = receiver as GxFormFieldStaticScope.Label
                r.id = item.id + randomId()
                r.name = item.name
                r.desc = item.desc
                r.icon = item.icon
            }
        }
    }
}

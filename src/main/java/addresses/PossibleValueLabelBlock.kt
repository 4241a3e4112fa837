/*
 * Configures a Label from a GxPossibleValue. The label's desc comes from the option, and kind
 * selects which fixed amount is shown as its value.
 */
package addresses

import ru.sellenex.api.form.GxFormValue
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

class PossibleValueLabelBlock(val value: GxPossibleValue, val kind: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        (p1 as GxFormFieldStaticScope.Label).apply {
            // Both branches set the same icons, bigValue and route and differ only in the value
            // string; kind 0 takes the first branch and any other kind takes else.
            when (kind) {
                0 -> {
                    valueIcon = "HomeWork"
                    clickIcon = "Receipt"
                    // The this@PossibleValueLabelBlock qualifier is needed because, inside apply,
                    // a bare value refers to the Label's own property, not the GxPossibleValue
                    // field.
                    desc = this@PossibleValueLabelBlock.value.desc
                    bigValue = GxFormValue.PLAIN
                    value = "5473.23 р."
                    route = "address.route"
                }

                else -> {
                    valueIcon = "HomeWork"
                    clickIcon = "Receipt"
                    desc = this@PossibleValueLabelBlock.value.desc
                    bigValue = GxFormValue.PLAIN
                    value = "4534.72 р."
                    route = "address.route"
                }
            }
        }
    }
}

/*
 * Fills one part of a meter's form line, and flag picks both the part and the type the target is
 * cast to. Flags 1 and 2 center a line scope and nest a new instance with flag 6 or 5 to fill its
 * label. The other flags write meter data straight into a label, header or action.
 */
package meters

import app.serialization2.format
import app.util2.userRequestOldItemUrl
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

// flag picks which part of a meter line this instance fills
class MeterLineRenderer(
    val item: MeterItem,
    val flag: Int,
) : (Any?) -> Unit {

    override fun invoke(target: Any?) {
        when (flag) {
            // Flag 0 and any flag above 6 do the same thing: they store the meter id in a hidden
            // label.
            0 -> {
                val label = target as GxFormFieldStaticScope.Label
                label.value = item.id
                label.visible = false
            }
            1 -> {
                val scope = target as GxFormContainerScope.LineScope
                scope.style = GxLineStyle.CENTERED
                scope.label("предыдущие показания", init = MeterLineRenderer(item, 6))
            }
            2 -> {
                val scope = target as GxFormContainerScope.LineScope
                scope.style = GxLineStyle.CENTERED
                scope.label(init = MeterLineRenderer(item, 5))
            }
            3 -> {
                val header = target as GxFormFieldStaticScope.Header
                header.desc = item.verificationTextLong
                // action!! throws NullPointerException when the meter has no action, so flags 3
                // and 4 must only be used for meters that have one.
                val action = item.action!!
                header.route = userRequestOldItemUrl(action.invoiceId, action.actionId)
            }
            4 -> {
                val actionScope = target as GxFormFieldActionScope.Action
                val action = item.action!!
                actionScope.route = userRequestOldItemUrl(action.invoiceId, action.actionId)
            }
            5 -> {
                val label = target as GxFormFieldStaticScope.Label
                label.desc = item.periodMessage
            }
            6 -> {
                val label = target as GxFormFieldStaticScope.Label
                // A missing previous value shows as "0.0". Otherwise the value is formatted with
                // null and 3.
                val value = item.prevValue?.format(null, 3) ?: "0.0"
                // needRoundReading replaces point with 0, so a meter with point 2 and the flag set
                // passes 0.
                label.setMeterValue(value, item.bits, if (item.needRoundReading) 0 else item.point, true)
            }
            else -> {
                val label = target as GxFormFieldStaticScope.Label
                label.value = item.id
                label.visible = false
            }
        }
    }
}

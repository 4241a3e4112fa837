/*
 * Fills one part of a meter form; `kind` picks which part and which scope type `p1` is cast to.
 * Kind 0 fills the meter header and kind 1 builds a fixed line with photo and send actions. Kind 2
 * sets up the photo action, and kind 3 adds the id labels, address header, warning and spacer.
 * Kind 1 creates a kind 2 instance for its photo action, and kind 3 creates a kind 4 instance for
 * its header. A mismatched kind and scope fails the cast with ClassCastException.
 */
package meters

import addresses.FormConfigLambda
import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxFormValue
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope

class FormLambda(
    private val item: MetersItem,
    private val meter: MeterItem,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as GxFormFieldStaticScope.Header
                scope.value = item.serviceName
                scope.bigValue = GxFormValue.PLAIN
                scope.desc = meter.periodMessage
            }

            1 -> {
                val scope = p1 as GxFormContainerScope.LineScope
                scope.style = GxLineStyle.FIXED
                // The photo action is filled by a new instance of this class with kind 2, sharing
                // the same item and meter.
                scope.action("Фото") { FormLambda(item, meter, 2).invoke(this) }
                scope.action("Отправить") { FormConfigLambda(29).invoke(this) }
            }

            2 -> {
                val action = p1 as GxFormFieldActionScope.Action
                action.id = "METER_ACTION_PHOTO_ID"
                action.actionFilling = GxActionFilling.ELEVATED
                action.icon = "FrameInspect"
                // For groupId "g1" and meter id "m5" the route is "external_neuro_meter/g1/m5".
                action.route = "external_neuro_meter/" +
                        "${item.groupId}/${meter.id}"
            }

            3 -> {
                val scope = p1 as GxFormScope.FullScope
                scope.label(
                    id = "METER_ITEM_ID"
                ) { MeterLineRenderer(meter, 7).invoke(this) }
                scope.label(
                    id = "METER_GROUP_ITEM_ID"
                ) { LabelSetter(item, 2).invoke(this) }
                val address = item.addressItem
                // The header text joins the address name and description with a comma, such as
                // "Home, flat 3".
                scope.header("${address.name}, ${address.description}") { FormLambda(item, meter, 4).invoke(this) }
                scope.warning(meter.billingAndWarningMessage)
                scope.spacer(10)
            }

            else -> {
                // Reached for kind 4 and for every kind other than 0 to 3. It shows the meter
                // place instead of the period message and leaves bigValue unset.
                val scope = p1 as GxFormFieldStaticScope.Header
                scope.value = item.serviceName
                scope.desc = meter.place
            }
        }
    }
}

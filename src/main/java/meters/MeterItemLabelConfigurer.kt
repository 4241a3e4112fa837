/*
 * Fills a form label for one meter: name, description, shown reading, icon, route and click icon,
 * all derived from the meter and its group at call time. usePrevious switches the name and
 * description to group-based forms, and warningEnabled only affects a disabled meter's route.
 */
package meters

import app.serialization2.DecimalBase
import app.util2.UrlUtils
import app.session.ServiceType
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

public class MeterItemLabelConfigurer(
  public val usePrevious: Boolean,
  public val meterGroup: MetersItem,
  public val meter: MeterItem,
  public val warningEnabled: Boolean
) : (GxFormFieldStaticScope.Label) -> Unit {
  public override fun invoke(label: GxFormFieldStaticScope.Label) {
    val groupId = meterGroup.groupId
    // When usePrevious is false, the meter's place wins and the group's service name is only a
    // fallback.
    val name = if (usePrevious) meterGroup.serviceName else meter.place ?: meterGroup.serviceName
    val measure = meter.measure
    val meterId = meter.id
    val enabled = meter.enabled
    val currentValue = meter.currentValue
    val fullName = name + (if (measure == null) "" else " " + measure)
    label.name = fullName
    val meters = if (usePrevious) MeterItemCompanion.describeMeter(meterGroup, meter) else MeterItemCompanion.describeMeter(null, meter)
    label.desc = meters
    val displayValue = currentValue ?: meter.prevValue
    label.value = if (displayValue != null) DecimalBase.format(displayValue, if (!meter.needRoundReading) ".0" else "", 2) else null
    label.noBigValue = true
    label.icon = meter.imageUrl
    label.route = if (!enabled && !warningEnabled) UrlUtils.withGroupIdAndId(ServiceType.METER_WARNING, groupId, meterId) else UrlUtils.withGroupIdAndId(ServiceType.METER_ITEM, groupId, meterId)
    // Enabled with no current reading shows ChevronRight, enabled with a reading shows Check, and
    // disabled shows Lock.
    label.clickIcon = if (enabled && currentValue == null) "ChevronRight" else if (enabled) "Check" else "Lock"
  }
}

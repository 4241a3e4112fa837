/*
 * Gathers MeterItem helpers: it halves a scale looked up in DecimalTable as a NumDecimal, builds a
 * newline-joined meter description, and exposes MeterItem's serializer.
 */
package meters

import app.serialization2.DecimalTable
import app.serialization2.NumDecimal
import kotlinx.serialization.KSerializer

object MeterItemCompanion {
    fun scaledHalfValue(scaleRaw: Int, decimals: Int): NumDecimal {
        val scale = NumDecimal(DecimalTable[scaleRaw].toDouble(), decimals)
        val limit = NumDecimal(2.0, decimals)
        return NumDecimal(
            (scale.toDouble() / limit.toDouble()),
            scale.decimals + limit.decimals,
        )
    }

    /**
     * Group-derived lines appear only when group is non-null, verification text only when not
     * exceeded, and nulls and empty strings are dropped before joining.
     */
    fun describeMeter(group: MetersItem?, meter: MeterItem): String = listOfNotNull(
        group?.serviceProvider,
        group?.let { meter.place },
        meter.sendDateTextLong,
        meter.verificationTextLong.takeIf { !meter.verificationExceeded },
        meter.billingAndWarningMessage,
        meter.periodMessage,
    ).filter { it.isNotEmpty() }.joinToString("\n")

    fun serializer(): KSerializer<MeterItem> = MeterItem.serializer()
}

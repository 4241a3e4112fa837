/*
 * Holds shared field specs for time of day: hour 0 to 23, minute and second 0 to 59, each bound to
 * its property accessor, plus a fractional nanosecond spec.
 */
package app.form.builders

import formatcore.FractionFieldSpec
import formatcore.IntFieldSpec
import formatcore.PropertyAccessor
import numbers.DigitRange

object TimeFieldDefinitions {
    @JvmField
    val HOUR_FIELD: IntFieldSpec = IntFieldSpec(
        PropertyAccessor(HourProperty.INSTANCE),
        0,
        23,
        null,
        56
    )

    @JvmField
    val MINUTE_FIELD: IntFieldSpec = IntFieldSpec(
        PropertyAccessor(MinuteProperty.MINUTE),
        0,
        59,
        null,
        56
    )

    @JvmField
    val SECOND_FIELD: IntFieldSpec = IntFieldSpec(
        PropertyAccessor(SecondProperty.SECOND),
        0,
        59,
        null,
        40
    )

    /**
     * The nanosecond accessor is given its name explicitly, and its digit count ranges over
     * DigitRange(0, 9).
     */
    @JvmField
    val NANOSECOND_FIELD: FractionFieldSpec = FractionFieldSpec(
        PropertyAccessor(NanosecondProperty.INSTANCE, "nanosecond"),
        DigitRange(0, 9),
        10
    )
}

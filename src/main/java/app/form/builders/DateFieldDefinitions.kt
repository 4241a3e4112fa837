/*
 * Holds shared integer field specs for day of month, bounded 1 to 31, and day of year, bounded 1
 * to 366 so leap years fit.
 */
package app.form.builders

import formatcore.IntFieldSpec
import formatcore.PropertyAccessor

object DateFieldDefinitions {
    @JvmField
    val DAY_OF_MONTH_FIELD: IntFieldSpec = IntFieldSpec(
        PropertyAccessor(CounterEntry.INSTANCE),
        1,
        31,
        null,
        56
    )

    @JvmField
    val DAY_OF_YEAR_FIELD: IntFieldSpec = IntFieldSpec(
        PropertyAccessor(ApxTypeUtils.INSTANCE),
        1,
        366,
        null,
        56
    )
}

/*
 * Converts between DateTimeValue and a StorageErrorLambda intermediate that holds separate date
 * and time parts, so the wrapped FormatDefinition can work on each part on its own.
 */
package app.form.builders

import formatcore.FormatDefinition
import parsing.IntermediateValue
import temporal.DateTimeValue
import temporal.TimeValue
import java.time.LocalTime

class DateTimeFormatAdapter(@JvmField val actualFormat: FormatDefinition) : CalcContinuation() {

    override fun getActualFormat(): FormatDefinition = this.actualFormat

    override fun getEmptyIntermediate(): IntermediateValue = DateTimeFormatConstants.emptyIntermediate

    /**
     * The value must be a DateTimeValue or the cast throws; the time half is taken from the
     * underlying value's LocalTime.
     */
    override fun toIntermediate(value: Any?): IntermediateValue {
        val dateTime = value as DateTimeValue
        val intermediate = StorageErrorLambda()
        intermediate.date.populateFrom(dateTime.date())
        val time: LocalTime = dateTime.value.toLocalTime()
        intermediate.time.populateFrom(TimeValue(time))
        return intermediate
    }

    /**
     * Rebuilds the value from both halves, so the intermediate must be a StorageErrorLambda
     * produced as above.
     */
    override fun fromIntermediate(intermediate: IntermediateValue): Any? {
        val holder = intermediate as StorageErrorLambda
        return DateTimeValue(holder.date.toDate(), holder.time.toTime())
    }
}

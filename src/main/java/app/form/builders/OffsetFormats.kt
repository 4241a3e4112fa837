package app.form.builders

import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.optional

/** When an offset component is written: never, only when non-zero, or always. */
enum class OutputCondition { NEVER, IF_NONZERO, ALWAYS }

object ErrorState2 {
    /**
     * Writes the component that [format] adds as [condition] says: IF_NONZERO wraps it in an
     * optional section, so a zero component is left out.
     */
    @JvmStatic
    fun outputIfNeeded(builder: DateTimeFormatBuilder.WithUtcOffset, condition: OutputCondition, format: (Any?) -> Any?) {
        when (condition) {
            OutputCondition.NEVER -> {}
            OutputCondition.IF_NONZERO -> builder.optional { format(this) }
            OutputCondition.ALWAYS -> format(builder)
        }
    }
}

/*
 * Fills a group scope for one meter history record. Kind 0 adds a label filled by a nested kind 1
 * instance, then a warning only when the record has one. Any non-zero kind fills a label with
 * name, indication, consumption and date.
 */
package meters

import app.serialization2.format
import app.util2.randomId
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

class GroupLambda(
    private val group: MeterHistoryItem,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as GxFormContainerScope.GroupScope
                scope.label(id = randomId()) { GroupLambda(group, 1).invoke(this) }
                group.warning?.let { scope.warning(it) }
            }

            else -> {
                val scope = p1 as GxFormFieldStaticScope.Label
                scope.name = group.name
                scope.value = group.indication
                scope.noBigValue = true
                // The description has two lines, for example "расход: 12" and then "дата: "
                // followed by the formatted date.
                scope.desc = arrayOf(
                    "расход: " + group.consum,
                    "дата: " + group.date.format(false)
                ).joinToString("\n")
            }
        }
    }
}

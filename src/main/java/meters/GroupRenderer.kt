/*
 * Renders a meter group into a form group scope, and the constructor that built it picks the path.
 * The (owner, editable) constructor sets flag 0, and the (editable, owner) one sets flag 1. Both
 * paths hand the same editable value and owner to fillMeterFields.
 */
package meters

import ru.sellenex.api.form.dsl.GxFormContainerScope

// flag picks the group body: 0 renders the whole sorted group, 1 only its first meter
class GroupRenderer : (Any?) -> Unit {
    val flag: Int
    val owner: MetersItem
    val editable: Boolean

    constructor(owner: MetersItem, editable: Boolean) {
        flag = 0
        this.owner = owner
        this.editable = editable
    }

    override fun invoke(target: Any?) {
        when (flag) {
            0 -> {
                val scope = target as GxFormContainerScope.GroupScope
                val group = owner.meters
                // The header id is the group's listId, and LabelSetter with 1 sets serviceName as
                // the header name and serviceProvider as its description.
                scope.header(id = group.listId, init = LabelSetter(owner, 1))
                group.list.sortedWith(ItemComparator(2)).forEachIndexed { _, meter ->
                    // both cases fill the meter fields the same way
                    if (meter.verificationExceeded && meter.verificationTextLong != null || meter.action != null) {
                        scope.fillMeterFields(editable, owner, meter)
                    } else {
                        scope.fillMeterFields(editable, owner, meter)
                    }
                }
            }
            else -> {
                val scope = target as GxFormContainerScope.GroupScope
                // first() throws NoSuchElementException on an empty list, so flag 1 needs at least
                // one meter.
                scope.fillMeterFields(editable, owner, owner.meters.list.first())
            }
        }
    }

    /**
     * Only the argument order tells this constructor from the one above.
     */
    constructor(editable: Boolean, owner: MetersItem) {
        flag = 1
        this.editable = editable
        this.owner = owner
    }
}

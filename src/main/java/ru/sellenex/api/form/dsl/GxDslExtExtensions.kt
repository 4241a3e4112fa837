/*
 * Builds, splits and merges Gx forms by their field groups: a field belongs to a group when its
 * GROUP parameter, read through GxDslExtensions, equals a container id or the given group name.
 * makeFormFromGroup trims a deep copy down to one group. mergeForm and mergeFormInGroup change the
 * receiver in place and reject forms whose fields share non-empty ids. Smaller helpers set up
 * slider fields and report on-demand loading for single fields and for whole containers.
 */
package ru.sellenex.api.form.dsl

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormContainer
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyContainer
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormParamKeyForm

/**
 * Расширения для объектов Gx-формы
 */
object GxDslExtExtensions {

    //--- группа полей -------------------------------------------------------------------------------------------------

    fun GxForm.getContainerById(id: String?): GxFormContainer? =
        if (id == null) null else containers.orEmpty().firstOrNull { it?.id == id }

    //--- группировка полей --------------------------------------------------------------------------------------------

    fun GxForm.getGroupContainer(gxFormField: GxFormField?): GxFormContainer? =
        gxFormField?.let { GxDslExtensions.getParam(it, GxFormParamKeyField.GROUP)?.let { g -> containers.orEmpty().firstOrNull { c -> c?.id == g } } }

    /**
     * Формирование новой формы по имени группы полей
     */
    fun GxForm.makeFormFromGroup(groupName: String): GxForm {
        // Later edits go to the object returned by deepCopy rather than the receiver, so the
        // receiver's own fields and containers are not reassigned.
        val form = GxFormExtension.deepCopy(this)
        // Keeps only fields whose GROUP parameter equals groupName; null entries are dropped
        // because the let yields null, which is not equal to true.
        val f = form.fields.orEmpty().filter {
            it?.let { field -> GxDslExtensions.getParam(field, GxFormParamKeyField.GROUP) == groupName } == true
        }
        // At most one container survives, the first whose id is the group name; if none matches,
        // the new form gets an empty container list.
        val c = listOfNotNull(
            form.containers.orEmpty().firstOrNull { it?.id == groupName }
        )
        form.containers = c
        form.fields = f
        // Records the group name on the new form under ACTION_GROUP_FORM.
        GxDslExtensions.setParam(form, GxFormParamKeyForm.ACTION_GROUP_FORM, groupName)
        return form
    }

    /**
     * Мэж формы
     */
    fun GxForm.mergeForm(other: GxForm): GxForm {
        // Null and empty ids are skipped, so fields without an id never count as a clash.
        val first = fields.orEmpty().mapNotNull { it?.id?.takeIf { id -> id.isNotEmpty() } }
        val second = other.fields.orEmpty().mapNotNull { it?.id?.takeIf { id -> id.isNotEmpty() } }
        val intersect = first.intersect(second.toSet())
        if (intersect.isNotEmpty()) {
            throw GxDslConfigException("Пересечение идентификаторов полей $intersect")
        }
        // union keeps this form's containers in order and then appends each of other's that is not
        // equal to one already present. The receiver itself is changed and returned.
        this.containers = (containers.orEmpty() union (other.containers ?: emptyList())).toList()
        this.fields = (fields.orEmpty() union (other.fields ?: emptyList())).toList()
        return this
    }

    /**
     * Подключение формы в группу (поле с указанным идентификатором)
     */
    suspend fun GxForm.mergeFormInGroup(other: GxForm, groupRawId: String): GxForm  {
        // Works on a mutable copy of the field list, so fields is only replaced once the new order
        // is built.
        val flds = fields.orEmpty().toMutableList()
        // Position of the first field in the group; the other form's fields are later inserted
        // here so that they take the group's place.
        val indexOfGroup = flds.indexOfFirst { it?.let { f -> GxDslExtensions.getParam(f, GxFormParamKeyField.GROUP) == groupRawId } == true}
        if (indexOfGroup < 0) {
            // группа не найдена: добавляются только поля этой группы из подключаемой формы
            flds.validateIntersectId(other.fields)
            // The container with groupRawId is dropped before the union, so other's containers,
            // including any with that id, describe the group.
            this.containers = (containers.orEmpty()
                .filter { it?.id != groupRawId } union (other.containers ?: emptyList())).toList()
            // Example: if other has field x in group g and field y in group h, and groupRawId is
            // g, only x is appended.
            this.fields = (fields.orEmpty() union other.fields.orEmpty()
                .filter { it?.let { f -> GxDslExtensions.getParam(f, GxFormParamKeyField.GROUP) } == groupRawId }).toList()
            return this
        }
        // Every field of the group is removed, not just the first. Fields before indexOfGroup are
        // outside the group, so the index stays within the shortened list.
        flds.removeAll { it?.let { f -> GxDslExtensions.getParam(f, GxFormParamKeyField.GROUP) } == groupRawId }
        // Checked after the removal, so ids of the replaced group's own fields may appear again in
        // the other form.
        flds.validateIntersectId(other.fields)
        // Example: [a, g1, b, g2] with g1 and g2 in the group gives index 1, then [a, b], and
        // inserting [x, y] yields [a, x, y, b].
        flds.addAll(indexOfGroup, other.fields.orEmpty())
        this.containers = (containers.orEmpty()
            .filter { it?.id != groupRawId } union (other.containers ?: emptyList())).toList()
        this.fields = flds
        return this
    }

    /** Установка признака Min/Max или Gone для Slider */
    fun GxFormField.minMaxOrGone(pMin: Int, pMax: Int, stepBy: Int) {
        // Equal bounds leave nothing to slide, so the field is hidden and its values and
        // parameters are left as they were.
        if (pMin == pMax) {
            this.visible = false
            return
        }
        // Uses integer division: pMin 0, pMax 100 and stepBy 10 give 100 / 10 - 1 = 9. stepBy must
        // not be zero, or this throws ArithmeticException.
        val step = (pMax - pMin) / stepBy - 1
        // Only the two bounds are stored as possible values; the values in between are described
        // by the step parameter.
        this.possibleValues = listOf(pMin.toString(), pMax.toString())
        GxDslExtensions.setParam(this, GxFormParamKeyField.LIST_SLIDER, true)
        GxDslExtensions.setParam(this, GxFormParamKeyField.LIST_SLIDER_STEP, step.toString())
    }

    //--- поле ---------------------------------------------------------------------------------------------------------

    /** Признак поля  с подгрузкой по запросу */
    fun GxFormField.needDemand(): Boolean =
        this.value == null &&
                GxDslExtensions.isParamOrDefault(this, GxFormParamKeyField.BY_DEMAND, false)

    /**
     * Throws GxDslConfigException naming the ids found in both lists. Null fields and null or
     * empty ids are ignored, and a null receiver or argument counts as an empty list.
     */
    fun List<GxFormField?>?.validateIntersectId(other: List<GxFormField?>?) {
        val first = this.orEmpty().mapNotNull { it?.id?.takeIf { id -> id.isNotEmpty() } }
        val second = other.orEmpty().mapNotNull { it?.id?.takeIf { id -> id.isNotEmpty() } }
        val intersect = first.intersect(second.toSet())
        if (intersect.isNotEmpty()) {
            throw GxDslConfigException("Пересечение идентификаторов полей $intersect")
        }
    }

    //--- контейнер ----------------------------------------------------------------------------------------------------

    /** Признак контейнера формы с подгрузкой по запросу */
    fun GxForm.needDemand(groupRawId: String?): Boolean {
        // Without a group id there is no container to load.
        if (groupRawId == null) return false

        // можно проверить сам контейнер
        val container = containers?.firstOrNull { it?.id == groupRawId }
        // A container flagged BY_DEMAND decides the answer at once; otherwise the answer comes
        // from the fields of its group.
        if (container != null &&
            GxDslExtensions.isParamOrDefault(container, GxFormParamKeyContainer.BY_DEMAND, false)) return true

        // можно проверить поля, которые находятся в контейнере (когда у контейнеров нет параметров)
        return fields.orEmpty()
            .filterNotNull()
            .filter { GxDslExtensions.getParam(it, GxFormParamKeyField.GROUP) == groupRawId }
            .any { it.needDemand() }
    }

    // Called in the static form, GxDslExtExtensions.f(receiver, ...)
    fun isFieldInGroup(groupName: String, field: GxFormField?): Boolean =
        field?.let { GxDslExtensions.getParam(it, GxFormParamKeyField.GROUP) } == groupName

    /**
     * JvmName is required because the extension makeFormFromGroup compiles to the same JVM
     * signature, (GxForm, String), inside this object.
     */
    @JvmName("makeFormFromGroupOf") fun makeFormFromGroup(form: GxForm, groupName: String): GxForm = form.makeFormFromGroup(groupName)

    /**
     * Renamed on the JVM for the same reason, to avoid a clash with the mergeForm extension.
     */
    @JvmName("mergeFormOf") fun mergeForm(form: GxForm, other: GxForm): GxForm = form.mergeForm(other)
}

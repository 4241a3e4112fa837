/*
 * Builds GxForm objects through a Kotlin builder DSL. form gives a new form a random id, runs the
 * caller's block on it, then passes the result to validateDesign. Most field builders create a
 * GxFormField, preset its name, type, id and any flag parameter, run the caller's block, and
 * append the field through withForm and addField. line and group compare the field set before and
 * after their block to tag only the fields the block added. The fields and containers lists are
 * replaced with new lists on each append, not changed in place.
 */
package ru.sellenex.api.form

import app.util2.randomId
import ru.sellenex.api.form.GxFormExtension.asSumm
import ru.sellenex.api.form.GxFormExtension.setIsMainSumm
import ru.sellenex.api.form.dsl.GxDslConfigException
import ru.sellenex.api.form.dsl.GxDslExtensions.getParam
import ru.sellenex.api.form.dsl.GxDslExtensions.isParamOrDefault
import ru.sellenex.api.form.dsl.GxDslExtensions.setParam
import ru.sellenex.api.form.dsl.validateDesign

object GxFormDsl {

    /**
     * The block runs after the random id is set, so it can replace that id. validateDesign sees
     * the form only once every builder call inside the block has returned.
     */
    fun form(init: GxForm.() -> Unit): GxForm = GxForm().apply {
        id = randomId()

        init()
    }.validateDesign()

    /**
     * A footer is a group named "FOOTER", so each field its block adds gets GROUP set to "FOOTER".
     */
    fun GxForm.footer(init: (String) -> Unit) = this.group("FOOTER", init)
    /**
     * The main flag is set after summ has run the block, so the block cannot clear it.
     */
    fun GxForm.mainSumm(name: String? = "Сумма", init: GxFormField.() -> Unit): GxFormField =
        summ(name, init).apply { setIsMainSumm(true) }


    fun GxForm.setRouteToLastBackstack() = setParam(GxFormParamKeyForm.ROUTE, ":ROUTE_FROM_BACKSTACK")
    /**
     * This matches the marker written by setRouteToLastBackstack. The uppercase call lets
     * lower-case input match as well, and a null route gives false.
     */
    fun String?.isRouteToLastBackstack() = this?.uppercase() == ":ROUTE_FROM_BACKSTACK"


    /**
     * The block runs on the copy before it is appended to containers.
     */
    fun GxForm.container(id: String, init: GxFormContainer.() -> Unit): GxFormContainer =
        GxFormContainer().copy(id = id)
            .apply { init(this) }
            .withForm(this)

    /**
     * Unlike most builders here, the id comes from the caller instead of randomId.
     */
    fun GxForm.navigation(name: String, id: String, init: GxFormField.() -> Unit = {}): GxFormField = GxFormField().apply {
        this.id = id
        this.name = name
        type = GxFormFieldType.NAVIGATION

        init(this)
    }.withForm(this)

    fun GxForm.header(name: String?, init: GxFormField.() -> Unit = {}): GxFormField = GxFormField().apply {
        this.name = name
        type = GxFormFieldType.HEADER
        id = randomId()

        init(this)
    }.withForm(this)

    fun GxForm.listSelect(name: String, init: GxFormField.() -> Unit = {}): GxFormField = GxFormField().apply {
        this.name = name
        type = GxFormFieldType.LIST
        // listSelect, listRadio and list all build LIST fields and differ only by the flag
        // parameter.
        setParam(GxFormParamKeyField.LIST_SELECT, true)
        id = randomId()

        init(this)
    }.withForm(this)

    fun GxForm.listRadio(name: String, init: GxFormField.() -> Unit = {}): GxFormField = GxFormField().apply {
        this.name = name
        type = GxFormFieldType.LIST
        setParam(GxFormParamKeyField.LIST_RADIO, true)
        id = randomId()

        init(this)
    }.withForm(this)

    /**
     * label runs the block first, and WARNING is written afterwards, so a type set inside the
     * block is overwritten.
     */
    fun GxForm.warning(name: String, init: GxFormField.() -> Unit = {}): GxFormField =
        label(name, init).apply { type = GxFormFieldType.WARNING }


    fun GxForm.action(name: String, init: GxFormField.() -> Unit = {}) = GxFormField().apply {
        this.name = name
        type = GxFormFieldType.ACTION
        id = randomId()

        init(this)
    }.withForm(this)

    @Throws(GxDslConfigException::class)
    fun GxForm.spacer(height: Int, init: GxFormField.() -> Unit = {}): GxFormField {
        // The range is inclusive, so 1 and 200 pass while 0 and 201 throw. The check runs before
        // any field is built, so a rejected height adds nothing to the form.
        if (height !in 1..200) throw GxDslConfigException("Параметр height должен принимать значения от 1 до 200")

        return GxFormField().apply {
            type = null
            id = randomId()
            // The height is stored as text, so 24 becomes "24".
            setParam(GxFormParamKeyField.SPACE_SIZE, height.toString())

            init(this)
        }.withForm(this)
    }

    fun GxForm.edit(name: String, init: GxFormField.() -> Unit = {}) = GxFormField().apply {
        this.name = name
        type = GxFormFieldType.TEXT
        id = randomId()

        init(this)
    }.withForm(this)

    fun GxForm.label(name: String?, init: GxFormField.() -> Unit = {}) = GxFormField().apply {
        this.name = name
        type = GxFormFieldType.LABEL
        id = randomId()

        init(this)
    }.withForm(this)

    fun GxForm.file(name: String, init: GxFormField.() -> Unit = {}) = GxFormField().apply {
        this.name = name
        type = GxFormFieldType.FILE
        id = randomId()

        init(this)
    }.withForm(this)

    fun GxForm.snils(name: String, init: GxFormField.() -> Unit = {}) = GxFormField().apply {
        this.name = name
        type = GxFormFieldType.NUMBER
        // SNILS input is a NUMBER field marked by the SNILS flag.
        setParam(GxFormParamKeyField.SNILS, true)
        id = randomId()

        init(this)
    }.withForm(this)

    fun GxForm.phone(name: String, init: GxFormField.() -> Unit = {}) = GxFormField().apply {
        this.name = name
        type = GxFormFieldType.PHONE
        id = randomId()

        init(this)
    }.withForm(this)

    fun GxForm.number(init: GxFormField.() -> Unit) = GxFormField().apply {
        this.type = GxFormFieldType.NUMBER
        this.id = randomId()

        init(this)
    }.withForm(this)

    /**
     * divider takes no block, so only its type and random id are set.
     */
    fun GxForm.divider() = GxFormField().apply {
        this.type = GxFormFieldType.DIVIDER
        this.id = randomId()
    }.withForm(this)

    fun GxForm.summ(name: String? = "Сумма", init: GxFormField.() -> Unit) = GxFormField().apply {
        this.name = name
        // asSumm runs before the block, so the block can override anything asSumm sets.
        asSumm()
        id = randomId()

        init(this)
    }.withForm(this)

    /**
     * Only the id is preset, and the block must supply the type and name.
     */
    fun GxForm.ff(init: GxFormField.() -> Unit) = GxFormField().apply {
        id = randomId()

        init(this)
    }.withForm(this)

    fun GxForm.date(name: String, init: GxFormField.() -> Unit = {}) = GxFormField().apply {
        this.name = name
        this.type = GxFormFieldType.DATE
        this.id = randomId()

        init(this)
    }.withForm(this)

    fun GxForm.list(name: String, init: GxFormField.() -> Unit = {}) = GxFormField().apply {
        this.name = name
        this.type = GxFormFieldType.LIST
        this.id = randomId()

        init(this)
    }.withForm(this)

    var GxFormField.decimalPoint: String?
        get() = getParam(GxFormParamKeyField.DECIMAL_POINT)
        set(value) = setParam(GxFormParamKeyField.DECIMAL_POINT, value)

    var GxFormField.decimalLength: String?
        get() = getParam(GxFormParamKeyField.DECIMAL_LENGTH)
        set(value) = setParam(GxFormParamKeyField.DECIMAL_LENGTH, value)

    /**
     * Fields are appended in call order, so the field list follows the order of the builder calls.
     */
    fun GxFormField.withForm(form: GxForm) = apply { form.addField(this) }

    // Marks every field added by init with the row name
    fun GxForm.line(name: String, init: (String) -> Unit) {
        // Suppose the form holds [a, b] and the block adds c and d. Then only c and d get ROW set
        // to the name. A group nested inside a line tags its fields with both ROW and GROUP.
        val before = (fields ?: emptyList()).toSet()
        init(name)
        (fields ?: emptyList()).toList().minus(before).forEach { field ->
            field?.setParam(GxFormParamKeyField.ROW, name)
        }
    }

    // Marks every field added by init with the group name
    fun GxForm.group(name: String, init: (String) -> Unit) {
        val before = (fields ?: emptyList()).toSet()
        init(name)
        (fields ?: emptyList()).toList().minus(before).forEach { field ->
            field?.setParam(GxFormParamKeyField.GROUP, name)
        }
    }

    /**
     * Fields without the parameter count as false and are skipped. The result is null when no
     * field matches or the form has no fields.
     */
    fun GxForm.getFieldValueByParam(param: GxFormParamKeyField) =
        fields?.firstOrNull { it != null && it.isParamOrDefault(param, false) }?.value

    fun GxForm.setFieldValueByParam(param: GxFormParamKeyField, value: String?) {
        // Only the first matching field is written, and nothing happens when no field matches.
        fields?.firstOrNull { it != null && it.isParamOrDefault(param, false) }?.value = value
    }

    fun GxForm.addField(field: GxFormField) {
        // toMutableList builds a new list, so a list read from fields earlier does not change when
        // a field is appended.
        fields = (fields ?: emptyList()).toMutableList().apply { add(field) }.toList()
    }

    private fun GxForm.addContainer(container: GxFormContainer) {
        containers = (containers ?: emptyList()).toMutableList().apply { add(container) }.toList()
    }

    private fun GxFormContainer.withForm(form: GxForm) = this.apply { form.addContainer(this) }
}

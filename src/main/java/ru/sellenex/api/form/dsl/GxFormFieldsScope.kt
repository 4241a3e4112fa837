/*
 * Builds form fields through a Kotlin DSL. Each builder creates an empty GxFormField and fills its
 * id, type, name, values and parameters with a companion init function. It then wraps the field in
 * a typed scope, runs the caller's init block on that scope, and only after that appends the field
 * to form.fields. The only shared state is the form property, whose field list is replaced by a
 * new list on every append, so fields appear in the order withForm is reached. line runs a nested
 * LineScope over the same form and stamps a ROW parameter on every field added during it.
 * listSegmented, listSlider and spacer check their arguments first and throw GxDslConfigException
 * before any field exists, which leaves the form untouched.
 */
package ru.sellenex.api.form.dsl

import app.util2.randomId
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormContainer
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldType
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.dsl.GxDslExtensions.getOrNewContainer
import ru.sellenex.api.form.dsl.GxDslExtensions.setParam

/**
 * Implementers supply only form; every builder here has a default body, so any scope that exposes
 * a GxForm gains the full set of field builders.
 */
@GxDslMarker
interface GxFormFieldsScope {
    /**
     * Target of all appends. fields is read as empty when null and is reassigned rather than
     * mutated by addField, so the implementation must allow setting it.
     */
    val form: GxForm

    /**
     * name has no default here, so callers must pass it, though null is accepted. The id default
     * calls createId() at each call, so every omitted id is generated afresh.
     */
    fun action(
        name: String?,
        id: String = createId(),
        init: GxFormFieldActionScope.Action.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initActionField(id, name, it)
        }, { it.toActionScope() })
    }

    /**
     * Unlike the other builders, this one takes no id: initLogoutField always assigns a random
     * one. The field is an ACTION marked with ACTION_TYPE set to LOGOUT.
     */
    fun logout(
        name: String? = "Выход",
        init: GxFormFieldActionLogoutScope.ActionLogout.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initLogoutField(name, it)
        }, { it.toActionLogoutScope() })
    }

    /**
     * Produces a LABEL-typed field but hands the caller a Chart scope. init has no default, so a
     * block is required.
     */
    fun cart(
        name: String? = null,
        id: String = createId(),
        init: GxFormFieldStaticScope.Chart.() -> Unit
    ): GxFormField {
        return newField(init, {
            initCartField(id, name, it)
        }, { it.toChartScope() })
    }

    /**
     * Returns name unchanged when it is given, otherwise randomId(). The default arguments call it
     * without a name, so they always get a generated id.
     */
    fun createId(name: String? = null) = name ?: randomId()

    /**
     * The return type is inferred from newField, so it is GxFormField like the other builders.
     */
    fun date(
        name: String? = null,
        id: String = createId(),
        init: GxFormFieldEditScope.Date.() -> Unit = {}
    ) = newField(init, {
        initDateField(id, name, it)
    }, { it.toDateScope() })

    /**
     * Takes no name, so the field's name stays at whatever GxFormField starts with.
     */
    fun divider(
        id: String = createId(),
        init: GxFormFieldScope.Divider.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initDividerField(id, it)
        }, { it.toDividerScope() })
    }

    fun edit(
        name: String? = null,
        id: String = createId(),
        init: GxFormFieldEditScope.Edit.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initEditField(id, name, it)
        }, { it.toEditScope() })
    }

    /**
     * A FILE field flagged with EDIT_WITH_FILE. With no name parameter, the name is left at the
     * field's initial value.
     */
    fun editWithFile(
        id: String = createId(),
        init: GxFormFieldFileScope.FileWithEdit.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initEditWithFileField(id, it)
        }, { it.toFileWithEditScope() })
    }

    /**
     * name is required here, unlike most builders where it defaults to null.
     */
    fun file(
        name: String?,
        id: String = createId(),
        init: GxFormFieldFileScope.File.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initFileField(id, name, it)
        }, { it.toFileScope() })
    }

    fun header(
        name: String? = null,
        id: String = createId(),
        init: GxFormFieldStaticScope.Header.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initHeaderField(id, name, it)
        }, { it.toHeaderScope() })
    }

    /**
     * Returns Unit instead of the field, so callers cannot capture it, though it is still appended
     * to the form. The url goes into the URL_IMAGE param and the type is LABEL.
     */
    fun image(
        imageUrl: String,
        id: String = createId(),
        init: GxFormFieldImageScope.Image.() -> Unit = {}
    ) {
        newField(init, {
            initImageField(id, imageUrl, it)
        }, { it.toImageScope() })
    }

    fun label(
        name: String? = null,
        id: String = createId(),
        init: GxFormFieldStaticScope.Label.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initLabelField(id, name, it)
        }, { it.toLabelScope() })
    }

    /**
     * id is required and serves twice: as the key passed to getOrNewContainer and as the ROW value
     * stamped on the fields built inside.
     */
    fun line(
        id: String,
        init: GxFormContainerScope.LineScope.() -> Unit
    ): GxFormContainer {
        // Snapshot taken as a set before init, so the later difference isolates what the block
        // added. For example, with [a, b] before and [a, b, c, d] after, only c and d get ROW =
        // id.
        val startFields = (form.fields ?: listOf()).toSet()
        val container = form.getOrNewContainer(id)
        // LineScope receives this same form, so fields built in the block are appended to
        // form.fields through the same path as top-level fields.
        GxFormContainerScope.LineScope(container = container, form = form).init()
        // Re-read after init because addField replaced the list; the snapshot above still reflects
        // the old contents.
        val endFields = (form.fields ?: listOf()).toList()
        // Fields added inside the line are tagged with the line's row id
        endFields.minus(startFields).forEach {
            // The field list's element type admits nulls, and those entries are skipped instead of
            // tagged.
            if (it != null) {
                it.setParam(GxFormParamKeyField.ROW, id)
            }
        }
        return container
    }

    /**
     * Plain LIST field; value is stored as given and is not checked against values.
     */
    fun list(
        name: String? = null,
        values: List<String> = listOf(),
        id: String = createId(),
        value: String? = null,
        init: GxFormFieldListScope.ListSimple.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initListField(id, name, value, values, it)
        }, { it.toListSimpleScope() })
    }

    /**
     * A LIST flagged with LIST_SELECT that carries no preset name, value or possible values.
     */
    fun listDynamic(
        id: String = createId(),
        init: GxFormFieldListScope.ListDynamic.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initListDynamicField(id, it)
        }, { it.toListDynamicScope() })
    }

    /**
     * values is required, and the initial value becomes its first entry, or null when the list is
     * empty.
     */
    fun listPickerHorizontal(
        name: String? = null,
        values: List<String>,
        id: String = createId(),
        init: GxFormFieldListScope.ListPicker.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initListPickerHorizontalField(id, name, values, it)
        }, { it.toListPickerHorizontalScope() })
    }

    /**
     * Same as the horizontal picker except for the flag set, and name has no default here.
     */
    fun listPickerVertical(
        name: String?,
        values: List<String>,
        id: String = createId(),
        init: GxFormFieldListScope.ListPicker.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initListPickerVerticalField(id, name, values, it)
        }, { it.toListPickerVerticalScope() })
    }

    /**
     * LIST flagged with LIST_RADIO; an empty values list is accepted.
     */
    fun listRadio(
        name: String? = null,
        values: List<String> = listOf(),
        id: String = createId(),
        value: String? = null,
        init: GxFormFieldListScope.ListRadio.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initListRadioField(id, name, value, values, it)
        }, { it.toListRadioScope() })
    }

    /**
     * LIST flagged with LIST_ROLL; the caller's block runs against the ListStatic scope.
     */
    fun listRoll(
        name: String?,
        values: List<String>,
        id: String = createId(),
        value: String? = null,
        init: GxFormFieldListScope.ListStatic.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initListRollField(id, name, value, values, it)
        }, { it.toListRollScope() })
    }

    @Throws(GxDslConfigException::class)
    fun listSegmented(
        name: String?,
        values: List<String>,
        id: String = createId(),
        value: String? = null,
        init: GxFormFieldListScope.ListSegmented.() -> Unit = {}
    ): GxFormField {
        // Checked before newField runs, so a rejected call adds nothing to the form. Four values
        // pass, while five throw.
        if (values.size > 4) {
            throw GxDslConfigException("Этот список не может иметь больше четырех значений")
        }
        return newField(init, {
            initListSegmentedField(id, name, value, values, it)
        }, { it.toListSegmentedScope() })
    }

    @Throws(GxDslConfigException::class)
    fun listSlider(
        name: String?,
        min: Int,
        max: Int,
        value: Int? = null,
        id: String = createId(),
        init: GxFormFieldListScope.ListSlider.() -> Unit = {}
    ): GxFormField {
        // Equal bounds also fail: min = 5 with max = 5 throws, while min = 0 with max = 1 passes.
        // value is not checked against the range.
        if (min >= max) {
            throw GxDslConfigException("min должен быть меньше max")
        }
        return newField(init, {
            initListSliderField(id, name, value, min, max, it)
        }, { it.toListSliderScope() })
    }

    /**
     * Defaults to a two-entry values list and flags the field with BOOL. id comes before values in
     * this signature, unlike list and listRadio, so positional calls differ.
     */
    fun listSwitch(
        name: String?,
        id: String = createId(),
        values: List<String> = listOf("Да", "Нет"),
        value: String? = null,
        init: GxFormFieldListScope.ListSwitch.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initListSwitchField(id, name, value, values, it)
        }, { it.toListSwitchScope() })
    }

    /**
     * LIST flagged with LIST_TABS; values is required while name defaults to null.
     */
    fun listTab(
        name: String? = null,
        values: List<String>,
        id: String = createId(),
        value: String? = null,
        init: GxFormFieldListScope.ListTabs.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initListTabField(id, name, value, values, it)
        }, { it.toListTabsScope() })
    }

    /**
     * The field gets the NAVIGATION type, but the caller's block receives a Label scope, so it is
     * configured with the label options.
     */
    fun navigate(
        name: String? = null,
        id: String = createId(),
        init: GxFormFieldStaticScope.Label.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initNavigateField(id, name, it)
        }, { it.toNavigateScope() })
    }

    /**
     * Generic over the scope type so each builder's block sees exactly its own scope. Order
     * matters: fieldInit fills the bare field first, so the block sees id, type and name already
     * set. withForm runs last, so a field whose block throws is never appended.
     */
    fun <T : GxFormFieldScope> newField(
        init: T.() -> Unit, fieldInit: (GxFormField) -> Unit = {}, scope: (GxFormField) -> T
    ): GxFormField {
        // A fresh field per call; nothing is reused between builders.
        val field = GxFormField()
        fieldInit(field)
        // apply returns the scope itself, which withForm turns back into its field after appending
        // it.
        return scope(field).apply(init).withForm()
    }

    /**
     * Plain NUMBER field with no extra params.
     */
    fun number(
        name: String? = null,
        id: String = createId(),
        init: GxFormFieldEditScope.Number.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initNumberField(id, name, it)
        }, { it.toNumberScope() })
    }

    fun phone(
        name: String? = null,
        id: String = createId(),
        init: GxFormFieldEditScope.Phone.() -> Unit = {}
    ): GxFormField {
        // Same flow as the other builders; the lambda parameter is named field instead of it.
        return newField(init, { field ->
            initPhoneField(id, name, field)
        }, { it.toPhoneScope() })
    }

    /**
     * Shares the NUMBER type with number and differs only by the SNILS flag.
     */
    fun snils(
        name: String? = null,
        id: String = createId(),
        init: GxFormFieldEditScope.Snils.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initSnilsField(id, name, it)
        }, { it.toSnilsScope() })
    }

    /**
     * size is optional. When given it must lie in 1..200 inclusive, so 0 or 201 throw while 1 and
     * 200 pass, and the check runs before any field is built.
     */
    fun spacer(
        size: Int? = null,
        id: String = createId(),
        init: GxFormFieldScope.Spacer.() -> Unit = {}
    ): GxFormField {
        if (size != null && size !in 1..200) throw GxDslConfigException("Параметр size должен принимать значения от 1 до 200")
        return newField(init, { field ->
            initSpacerField(id, size, field)
        }, { it.toSpacerScope() })
    }

    /**
     * NUMBER field that, beyond the type, carries the SUM flag and two decimal params set in
     * initSumField.
     */
    fun summ(
        name: String? = null,
        id: String = createId(),
        init: GxFormFieldEditScope.Sum.() -> Unit = {}
    ): GxFormField {
        return newField(init, { field ->
            initSumField(id, name, field)
        }, { it.toSumScope() })
    }

    /**
     * WARNING-typed field whose caller block runs on a Header scope.
     */
    fun warning(
        name: String? = null,
        id: String = createId(),
        init: GxFormFieldStaticScope.Header.() -> Unit = {}
    ): GxFormField {
        return newField(init, {
            initWarningField(id, name, it)
        }, { it.toWarningScope() })
    }

    /**
     * Declared inside the interface so the extension can reach this interface's addField through
     * the labeled this. It returns the same field reference it appended, which becomes every
     * builder's result.
     */
    private fun GxFormFieldScope.withForm(): GxFormField {
        this@GxFormFieldsScope.addField(field = this.field)
        return this.field
    }

    /**
     * Copies the current list, treating null as empty, appends the field and stores a new
     * read-only list. The old list is never changed, which is why line must read form.fields
     * again. Duplicates are not checked, so two fields may share an id.
     */
    private fun addField(field: GxFormField) {
        val fieldList = (form.fields ?: listOf()).toMutableList()
        fieldList.add(field)
        form.fields = fieldList.toList()
    }

    companion object {
        /**
         * Each init function below only writes properties of the passed field and never touches
         * the form, so it can run on a field without appending it.
         */
        internal fun initActionField(id: String, name: String?, it: GxFormField) {
            it.id = id
            it.type = GxFormFieldType.ACTION
            it.name = name
        }

        internal fun initLogoutField(name: String?, it: GxFormField) {
            it.id = randomId()
            it.type = GxFormFieldType.ACTION
            it.name = name
            // ACTION_TYPE is what separates a logout field from a plain action, since both use the
            // ACTION type.
            it.setParam(GxFormParamKeyField.ACTION_TYPE, "LOGOUT")
        }

        internal fun initCartField(id: String, name: String?, it: GxFormField) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.LABEL
        }

        internal fun initDateField(id: String, name: String?, it: GxFormField) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.DATE
        }

        internal fun initDividerField(id: String, it: GxFormField) {
            it.id = id
            it.type = GxFormFieldType.DIVIDER
        }

        internal fun initEditWithFileField(id: String, it: GxFormField) {
            it.id = id
            it.type = GxFormFieldType.FILE
            // The type alone matches a plain file field; the EDIT_WITH_FILE param is the only
            // difference.
            it.setParam(GxFormParamKeyField.EDIT_WITH_FILE, true)
        }

        internal fun initEditField(id: String, name: String?, it: GxFormField) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.TEXT
        }

        internal fun initFileField(id: String, name: String?, it: GxFormField) {
            it.id = id
            it.type = GxFormFieldType.FILE
            it.name = name
        }

        internal fun initHeaderField(id: String, name: String?, it: GxFormField) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.HEADER
        }

        internal fun initImageField(id: String, imageUrl: String, it: GxFormField) {
            it.id = id
            it.setParam(GxFormParamKeyField.URL_IMAGE, imageUrl)
            it.type = GxFormFieldType.LABEL
        }

        internal fun initLabelField(id: String, name: String?, it: GxFormField) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.LABEL
        }

        internal fun initListField(
            id: String, name: String?, value: String?, values: List<String>, it: GxFormField
        ) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.LIST
            it.value = value
            it.possibleValues = values
        }

        internal fun initListDynamicField(id: String, it: GxFormField) {
            it.id = id
            it.type = GxFormFieldType.LIST
            // LIST_SELECT is stored as a boolean true, not as a string.
            it.setParam(GxFormParamKeyField.LIST_SELECT, true)
        }

        internal fun initListPickerHorizontalField(
            id: String, name: String?, values: List<String>, it: GxFormField
        ) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.LIST
            // firstOrNull keeps an empty values list from throwing; the picker then starts with a
            // null value.
            it.value = values.firstOrNull()
            it.possibleValues = values
            it.setParam(GxFormParamKeyField.LIST_PICKER_HORIZONTAL, true)
        }

        internal fun initListPickerVerticalField(
            id: String, name: String?, values: List<String>, it: GxFormField
        ) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.LIST
            it.value = values.firstOrNull()
            it.possibleValues = values
            it.setParam(GxFormParamKeyField.LIST_PICKER_VERTICAL, true)
        }

        internal fun initListRadioField(
            id: String, name: String?, value: String?, values: List<String>, it: GxFormField
        ) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.LIST
            it.value = value
            it.possibleValues = values
            it.setParam(GxFormParamKeyField.LIST_RADIO, true)
        }

        internal fun initListRollField(
            id: String, name: String?, value: String?, values: List<String>, it: GxFormField
        ) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.LIST
            it.value = value
            it.possibleValues = values
            it.setParam(GxFormParamKeyField.LIST_ROLL, true)
        }

        internal fun initListSegmentedField(
            id: String, name: String?, value: String?, values: List<String>, it: GxFormField
        ) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.LIST
            it.value = value
            it.possibleValues = values
            it.setParam(GxFormParamKeyField.LIST_SEGMENTED, true)
        }

        internal fun initListSliderField(
            id: String, name: String?, value: Int?, min: Int, max: Int, it: GxFormField
        ) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.LIST
            // Stored as text, so value 30 becomes "30"; a null value stays null.
            it.value = value?.toString()
            // Slider bounds travel as a two-element string list: min 0 and max 100 give
            // possibleValues ["0", "100"].
            it.possibleValues = listOf(min.toString(), max.toString())
            it.setParam(GxFormParamKeyField.LIST_SLIDER, true)
        }

        internal fun initListSwitchField(
            id: String, name: String?, value: String?, values: List<String>, it: GxFormField
        ) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.LIST
            it.value = value
            it.possibleValues = values
            // A switch is a LIST whose distinguishing param is BOOL, not a list-specific key.
            it.setParam(GxFormParamKeyField.BOOL, true)
        }

        internal fun initListTabField(
            id: String, name: String?, value: String?, values: List<String>, it: GxFormField
        ) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.LIST
            it.value = value
            it.possibleValues = values
            it.setParam(GxFormParamKeyField.LIST_TABS, true)
        }

        internal fun initNavigateField(id: String, name: String?, it: GxFormField) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.NAVIGATION
        }

        internal fun initNumberField(id: String, name: String?, it: GxFormField) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.NUMBER
        }

        internal fun initPhoneField(id: String, name: String?, it: GxFormField) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.PHONE
        }

        internal fun initSnilsField(id: String, name: String?, it: GxFormField) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.NUMBER
            it.setParam(GxFormParamKeyField.SNILS, true)
        }

        internal fun initSpacerField(id: String, size: Int?, it: GxFormField) {
            it.id = id
            // A spacer has no field type: type is set to null. Only SPACE_SIZE, stored as text,
            // describes it, and with size null no param is set at all.
            it.type = null
            if (size != null) it.setParam(GxFormParamKeyField.SPACE_SIZE, size.toString())
        }

        internal fun initSumField(id: String, name: String?, it: GxFormField) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.NUMBER
            it.setParam(GxFormParamKeyField.SUM, true)
            // DECIMAL_POINT and DECIMAL_LENGTH are stored as the strings "2" and "6", not as
            // numbers.
            it.setParam(GxFormParamKeyField.DECIMAL_POINT, "2")
            it.setParam(GxFormParamKeyField.DECIMAL_LENGTH, "6")
        }

        internal fun initWarningField(id: String, name: String?, it: GxFormField) {
            it.id = id
            it.name = name
            it.type = GxFormFieldType.WARNING
        }

        /**
         * Each converter passes the field into a scope constructor; withForm later appends the
         * field taken back from that scope.
         */
        internal fun GxFormField.toChartScope() =
            GxFormFieldStaticScope.Chart(this)

        internal fun GxFormField.toDateScope() =
            GxFormFieldEditScope.Date(this)

        internal fun GxFormField.toDividerScope() =
            GxFormFieldScope.Divider(this)

        internal fun GxFormField.toEditScope() =
            GxFormFieldEditScope.Edit(this)

        internal fun GxFormField.toFileScope() =
            GxFormFieldFileScope.File(this)

        internal fun GxFormField.toFileWithEditScope() =
            GxFormFieldFileScope.FileWithEdit(this)

        internal fun GxFormField.toHeaderScope() =
            GxFormFieldStaticScope.Header(this)

        internal fun GxFormField.toImageScope() =
            GxFormFieldImageScope.Image(this)

        internal fun GxFormField.toLabelScope() =
            GxFormFieldStaticScope.Label(this)

        internal fun GxFormField.toListSimpleScope() =
            GxFormFieldListScope.ListSimple(this)

        internal fun GxFormField.toListDynamicScope() =
            GxFormFieldListScope.ListDynamic(this)

        /**
         * The horizontal and vertical pickers share the ListPicker scope; only the param set by
         * their init functions tells them apart.
         */
        internal fun GxFormField.toListPickerHorizontalScope() =
            GxFormFieldListScope.ListPicker(this)

        internal fun GxFormField.toListPickerVerticalScope() =
            GxFormFieldListScope.ListPicker(this)

        internal fun GxFormField.toListRadioScope() =
            GxFormFieldListScope.ListRadio(this)

        internal fun GxFormField.toListRollScope() =
            GxFormFieldListScope.ListStatic(this)

        internal fun GxFormField.toListSegmentedScope() =
            GxFormFieldListScope.ListSegmented(this)

        internal fun GxFormField.toListSliderScope() =
            GxFormFieldListScope.ListSlider(this)

        internal fun GxFormField.toListSwitchScope() =
            GxFormFieldListScope.ListSwitch(this)

        internal fun GxFormField.toListTabsScope() =
            GxFormFieldListScope.ListTabs(this)

        /**
         * Navigation reuses the Label scope; no scope type specific to navigation is built here.
         */
        internal fun GxFormField.toNavigateScope() =
            GxFormFieldStaticScope.Label(this)

        internal fun GxFormField.toNumberScope() =
            GxFormFieldEditScope.Number(this)

        internal fun GxFormField.toPhoneScope() =
            GxFormFieldEditScope.Phone(this)

        internal fun GxFormField.toSnilsScope() =
            GxFormFieldEditScope.Snils(this)

        internal fun GxFormField.toSpacerScope() =
            GxFormFieldScope.Spacer(this)

        internal fun GxFormField.toSumScope() =
            GxFormFieldEditScope.Sum(this)

        /**
         * Warning reuses the Header scope, so its block gets the same options as a header.
         */
        internal fun GxFormField.toWarningScope() =
            GxFormFieldStaticScope.Header(this)

        internal fun GxFormField.toActionScope() =
            GxFormFieldActionScope.Action(this)

        /**
         * Logout gets its own scope type, while plain actions use the Action scope above.
         */
        internal fun GxFormField.toActionLogoutScope() =
            GxFormFieldActionLogoutScope.ActionLogout(this)
    }
}

/*
 * Typed accessors for list-choice fields. The values property reads and writes
 * field.possibleValues directly, while every other property maps to one GxFormParamKeyField param
 * through GxDslExtensions. onDeviceValue matches the stored name against the GxOnDeviceValue names
 * ignoring case, so a stored name in another letter case still resolves, and an empty string reads
 * as null. The nested classes bind the field for each list kind; some add their own keys, and
 * ListSwitch maps its checked state onto the first two possible values.
 */
package ru.sellenex.api.form.dsl

import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxOnDeviceValue

/**
 * Поля выбора из списка значений ([GxFormField.possibleValues]).
 */
interface GxFormFieldListScope : GxFormFieldEditableScope {

    /**
     * Возможные значения.
     */
    var values: List<String>?
        get() = this.field.possibleValues
        set(value) {
            // Replaces the whole possibleValues list; assigning null leaves no values, which also
            // makes ListSwitch.checked read false.
            this.field.possibleValues = value
        }

    /**
     * Значение, которое заполняет устройство; stored by the enum name, an unknown name reads as null.
     */
    var onDeviceValue: GxOnDeviceValue?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.VALUE_ON_DEVICE)?.takeIf { it.isNotEmpty() }
            ?.let { p -> GxOnDeviceValue.values().firstOrNull { it.name.equals(p, ignoreCase = true) } }
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.VALUE_ON_DEVICE, value?.name)

    /**
     * Значения списка - объекты GxPossibleValue ("id;name;desc").
     */
    var valueIsObject: Boolean
        get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.LIST_VALUE_IS_OBJECT, false)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.LIST_VALUE_IS_OBJECT, value)

    /**
     * Значения подгружаются по мере прокрутки/поиска.
     */
    var lazy: Boolean
        get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.LAZY, false)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.LAZY, value)

    /**
     * ID действия, выполняемого при клике на поле.
     */
    var actionId: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.HEADER_AS_ACTION)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.HEADER_AS_ACTION, value)

    /**
     * ID действия, выполняемого при клике на иконку слева.
     */
    var actionIdLeft: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.HEADER_ICON_AS_ACTION)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.HEADER_ICON_AS_ACTION, value)

    /**
     * Поле-метка, в которую выводится описание выбранного значения.
     */
    var labelId: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.LABEL_ID)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.LABEL_ID, value)

    /**
     * Дополнительный текст у значения.
     */
    var supply: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.SUPPLY_TEXT)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.SUPPLY_TEXT, value)

    /**
     * Adds nothing to the shared list properties.
     */
    class ListSimple(override val field: GxFormField) : GxFormFieldListScope

    /**
     * Its byDemand uses the field-level BY_DEMAND key, not the container scope's key of the same
     * name.
     */
    class ListDynamic(override val field: GxFormField) : GxFormFieldListScope {

        /**
         * Значения запрашиваются по требованию.
         */
        var byDemand: Boolean
            get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.BY_DEMAND, false)
            set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.BY_DEMAND, value)
    }

    /**
     * Adds nothing to the shared list properties.
     */
    class ListPicker(override val field: GxFormField) : GxFormFieldListScope

    /**
     * Adds nothing to the shared list properties.
     */
    class ListStatic(override val field: GxFormField) : GxFormFieldListScope

    /**
     * Adds nothing to the shared list properties.
     */
    class ListSegmented(override val field: GxFormField) : GxFormFieldListScope

    /**
     * Adds nothing to the shared list properties.
     */
    class ListTabs(override val field: GxFormField) : GxFormFieldListScope

    /**
     * Adds three flags of its own, each of which reads false while unset.
     */
    class ListRadio(override val field: GxFormField) : GxFormFieldListScope {

        /**
         * Stored under LIST_RADIO_VALUE_DESC and read through isParamOrDefault.
         */
        var valueDesc: Boolean
            get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.LIST_RADIO_VALUE_DESC, false)
            set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.LIST_RADIO_VALUE_DESC, value)

        /**
         * Stored under LIST_RADIO_VALUE_NULLABLE and read through isParamOrDefault.
         */
        var valueNullable: Boolean
            get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.LIST_RADIO_VALUE_NULLABLE, false)
            set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.LIST_RADIO_VALUE_NULLABLE, value)

        /**
         * Stored under LIST_RADIO_LEFT and read through isParamOrDefault.
         */
        var left: Boolean
            get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.LIST_RADIO_LEFT, false)
            set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.LIST_RADIO_LEFT, value)
    }

    /**
     * Adds only a step setting to the shared list properties.
     */
    class ListSlider(override val field: GxFormField) : GxFormFieldListScope {

        /**
         * Stored as text: "10" reads as 10, while "" or "ten" reads as null.
         */
        var step: Int?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.LIST_SLIDER_STEP)?.toIntOrNull()
            set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.LIST_SLIDER_STEP, value?.toString())
    }

    /**
     * Stores no flag of its own; the switch state lives in the field value.
     */
    class ListSwitch(override val field: GxFormField) : GxFormFieldListScope {

        /**
         * The switch is on when the value is the first possible value ("Да"); setting picks the first
         * or the second one.
         */
        var checked: Boolean
            get() = this.field.value != null && this.field.value == this.field.possibleValues?.getOrNull(0)
            set(value) {
                // With possibleValues ["Да", "Нет"], false writes "Нет" and true writes "Да". With
                // a single value, false writes null because getOrNull(1) finds nothing, and with
                // null possibleValues either state writes null.
                this.field.value = this.field.possibleValues?.getOrNull(if (value) 0 else 1)
            }
    }
}

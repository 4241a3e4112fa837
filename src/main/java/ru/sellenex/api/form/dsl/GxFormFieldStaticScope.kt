/*
 * Defines Kotlin DSL scopes for read-only form fields, where each scope wraps one GxFormField and
 * stores every property as a string parameter on it through GxDslExtensions. Getters turn the
 * stored strings back into typed values: enums are matched by name ignoring case, with empty or
 * unknown text giving null; integers use toIntOrNull; flags default to false. Warning and Header
 * inherit all of Label and work on the same field, so a property set through one scope is read
 * back by any other scope on that field. Chart keeps its data as a JSON string under a single key.
 */
package ru.sellenex.api.form.dsl

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.sellenex.api.form.GxActionType
import ru.sellenex.api.form.GxBackground
import ru.sellenex.api.form.GxFormChartData
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldWait
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormValue
import ru.sellenex.api.form.GxLabelDirection
import ru.sellenex.api.form.GxLabelTextAlign

/**
 * Описание лейбла формы, который только выводит значения
 */
interface GxFormFieldStaticScope : GxFormFieldScope {

    /**
     * Open so that Warning and Header can reuse every property; no property keeps state of its
     * own, since each getter and setter goes straight to the param map of field.
     */
    open class Label(override val field: GxFormField) : GxFormFieldStaticScope {

        /**
         * Misspelled alias that reads and writes the same SUPPLY_TEXT key as supplyText, so the
         * two always show the same value.
         */
        @Deprecated("use supplyText", replaceWith = ReplaceWith("this.supplyText"))
        var suplyText: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.SUPPLY_TEXT)
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.SUPPLY_TEXT, value)
            }

        /**
         * Uses the same SUCCESS key as supplyTextSuccess, but reports false when the key is
         * absent, while supplyTextSuccess is nullable and reads through isParamOrNull.
         */
        @Deprecated("use supplyTextSuccess", replaceWith = ReplaceWith("this.supplyTextSuccess"))
        var suplyTextSuccess: Boolean
            get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.SUCCESS, false)
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.SUCCESS, value)
            }

        /**
         * ID действия которое будет выполнено при клике на заголовок
         */
        var actionId: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.HEADER_AS_ACTION)
            set(value) {
                // Header.actionIcon writes to the same HEADER_AS_ACTION key, so on a Header the
                // last of the two setters to run decides the stored value.
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.HEADER_AS_ACTION, value)
            }

        /**
         * Вывести поле как простое действие
         */
        var asAction: Boolean
            get() {
                // An empty string is treated the same as a missing param, so neither can match an
                // enum constant.
                val param = GxDslExtensions.getParam(this.field, GxFormParamKeyField.ACTION_TYPE)
                    ?.takeUnless { it.isEmpty() }
                val type = param?.let { p ->
                    GxActionType.values().firstOrNull { it.name.equals(p, ignoreCase = true) }
                }
                // For example, a stored "simple" matches SIMPLE and gives true, while
                // "DESTRUCTIVE" or an unknown word gives false; ACTION_TYPE is shared with
                // Header.actionDestructive.
                return type == GxActionType.SIMPLE
            }
            set(value) {
                if (value) {
                    GxDslExtensions.setParam(this.field, GxFormParamKeyField.ACTION_TYPE, GxActionType.SIMPLE.name)
                } else {
                    // Removing the key also clears a DESTRUCTIVE type written through Header, so
                    // setting asAction to false resets any action type.
                    GxDslExtensions.removeParam(this.field, GxFormParamKeyField.ACTION_TYPE)
                }
            }


        /**
         * Unknown names stored by other code read back as null instead of throwing, unlike
         * GxBackground.valueOf.
         */
        var background: GxBackground?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.BACKGROUND)
                ?.takeUnless { it.isEmpty() }
                ?.let { p -> GxBackground.values().firstOrNull { it.name.equals(p, ignoreCase = true) } }
            set(value) {
                // Stores the enum constant name, which the getter matches again ignoring case.
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.BACKGROUND, value?.name)
            }

        var bigValue: GxFormValue?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.BIG_VALUE)
                ?.takeUnless { it.isEmpty() }
                ?.let { p -> GxFormValue.values().firstOrNull { it.name.equals(p, ignoreCase = true) } }
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.BIG_VALUE, value?.name)
            }

        var bigValueMarkdownFallback: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.BIG_VALUE_MARKDOWN_FALLBACK)
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.BIG_VALUE_MARKDOWN_FALLBACK, value)
            }


        /**
         * setMeterValue
         *
         * @param double - Текущее значение
         * @param integerLen - Общее количество цифр (целая часть)
         * @param fractionalLen - Количество цифр после запятой
         * @param animation - Анимация
         */
        @OptIn(GxExperimental::class)
        fun setMeterValue(
            double: String,
            integerLen: Int,
            fractionalLen: Int,
            animation: Boolean
        ) {
            // Packs the four arguments into one semicolon-separated value, for example ("12.5", 3,
            // 1, true) becomes "12.5;3;1;true"; the METER type is written right after it so the
            // field knows how to read this value.
            this.value = "$double;$integerLen;$fractionalLen;$animation"
            this.bigValue = GxFormValue.METER
        }

        /**
         * Read as false when the key has never been set.
         */
        var byDemand: Boolean
            get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.BY_DEMAND, false)
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.BY_DEMAND, value)
            }

        var clickIcon: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.CLICK_ICON)
            set(value) {
                // The icon name is passed through toIconNameOrNull before it is stored, so the
                // getter returns that stored form, which may differ from what was assigned.
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.CLICK_ICON, GxDslExtensions.toIconNameOrNull(value))
            }

        var clipboard: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.CLIPBOARD)
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.CLIPBOARD, value)
            }

        /**
         * Uses the same case-insensitive enum lookup as background, with empty or unknown text
         * giving null.
         */
        var direction: GxLabelDirection?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.LABEL_DIRECTION)
                ?.takeUnless { it.isEmpty() }
                ?.let { p -> GxLabelDirection.values().firstOrNull { it.name.equals(p, ignoreCase = true) } }
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.LABEL_DIRECTION, value?.name)
            }

        var flat: Boolean
            get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.CLICK_FLAT, false)
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.CLICK_FLAT, value)
            }


        var iconActionId: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.HEADER_ICON_AS_ACTION)
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.HEADER_ICON_AS_ACTION, value)
            }

        /**
         * Text that is not a whole number, such as "3.5", reads back as null.
         */
        var lines: Int?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.EDIT_LINES)?.toIntOrNull()
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.EDIT_LINES, value?.toString())
            }


        /**
         * Скрыть большое значение поля.
         */
        var noBigValue: Boolean
            get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.NO_BIG_VALUE, false)
            set(value) {
                // Defaults to false when unset, so the big value is shown unless this is set.
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.NO_BIG_VALUE, value)
            }

        var open: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.OPEN)
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.OPEN, value)
            }

        var route: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.ROUTE)
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.ROUTE, value)
            }


        var sticky: Boolean
            get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.STICKY, false)
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.STICKY, value)
            }

        /**
         * Дополнительный текст
         */
        var supplyText: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.SUPPLY_TEXT)
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.SUPPLY_TEXT, value)
            }

        /**
         * Признак успешного дополнительного текста
         */
        var supplyTextSuccess: Boolean?
            get() = GxDslExtensions.isParamOrNull(this.field, GxFormParamKeyField.SUCCESS)
            set(value) {
                // Nullable, so callers can tell whether the flag was ever set, unlike the
                // deprecated suplyTextSuccess, which reads false in both cases.
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.SUCCESS, value)
            }


        var textAlign: GxLabelTextAlign?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.LABEL_TEXT_ALIGN)
                ?.takeUnless { it.isEmpty() }
                ?.let { p -> GxLabelTextAlign.values().firstOrNull { it.name.equals(p, ignoreCase = true) } }
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.LABEL_TEXT_ALIGN, value?.name)
            }

        /**
         * Stored under the IMAGE_SIZE key; text that does not parse as an integer reads back as
         * null.
         */
        var thumbSize: Int?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.IMAGE_SIZE)?.toIntOrNull()
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.IMAGE_SIZE, value?.toString())
            }

        var url: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.URL)
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.URL, value)
            }

        var valueIcon: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.VALUE_ICON)
            set(value) {
                // Passed through toIconNameOrNull like clickIcon, so the stored name may not equal
                // the assigned string.
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.VALUE_ICON, GxDslExtensions.toIconNameOrNull(value))
            }

        /**
         * An unknown or empty WAIT value reads as null instead of failing.
         */
        var wait: GxFormFieldWait?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.WAIT)
                ?.takeUnless { it.isEmpty() }
                ?.let { p -> GxFormFieldWait.values().firstOrNull { it.name.equals(p, ignoreCase = true) } }
            set(value) {
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.WAIT, value?.name)
            }

    }

    /**
     * Warning adds no members, so it offers exactly the Label properties over the same this.field.
     */
    class Warning(field: GxFormField) : Label(field)

    /**
     * Adds header-only options on top of every Label property; actionDestructive shares the
     * ACTION_TYPE key with asAction, so a field is reported as either simple or destructive, never
     * both.
     */
    class Header(field: GxFormField) : Label(field) {

        @Deprecated("Необходимо использовать actionId вместо actionIcon")
        var actionIcon: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.HEADER_AS_ACTION)
            set(value) {
                // Writes the same key as actionId, but converts the value with toIconNameOrNull
                // first.
                GxDslExtensions.setParam(this.field, GxFormParamKeyField.HEADER_AS_ACTION, GxDslExtensions.toIconNameOrNull(value))
            }

        var actionDestructive: Boolean
            get() {
                // Same parsing as asAction: an empty string counts as unset.
                val param = GxDslExtensions.getParam(this.field, GxFormParamKeyField.ACTION_TYPE)
                    ?.takeUnless { it.isEmpty() }
                val type = param?.let { p ->
                    GxActionType.values().firstOrNull { it.name.equals(p, ignoreCase = true) }
                }
                return type == GxActionType.DESTRUCTIVE
            }
            set(value) {
                GxDslExtensions.setParam(
                    this.field,
                    GxFormParamKeyField.ACTION_TYPE,
                    when {
                        // This literal matches GxActionType.DESTRUCTIVE by name, so the getter
                        // reads it back as true; false passes null to setParam instead of calling
                        // removeParam as asAction does.
                        value -> "DESTRUCTIVE"
                        else -> null
                    }
                )
            }


    }

    /**
     * Not a Label subclass, so a chart scope exposes only chartData over its field.
     */
    class Chart(override val field: GxFormField) : GxFormFieldStaticScope {

        /**
         * Данные для графика
         */
        var chartData: GxFormChartData?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.CHART)?.let { param ->
                runCatching { Json.decodeFromString<GxFormChartData?>(param) }.getOrNull()
            }
            set(value) {
                // A null value removes the CHART key outright, and the early return skips the JSON
                // encoding step.
                if (value == null) {
                    GxDslExtensions.removeParam(this.field, GxFormParamKeyField.CHART)
                    return
                }
                // If encoding throws, runCatching turns the failure into null, and that null is
                // what gets passed to setParam; likewise the getter returns null for JSON it
                // cannot decode.
                GxDslExtensions.setParam(
                    this.field,
                    GxFormParamKeyField.CHART,
                    runCatching { Json.encodeToString<GxFormChartData?>(value) }.getOrNull()
                )
            }
    }
}

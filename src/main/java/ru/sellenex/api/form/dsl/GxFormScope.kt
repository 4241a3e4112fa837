/*
 * Exposes two builder scopes over a wrapped GxForm. Most of their typed properties are stored as
 * string form parameters keyed by GxFormParamKeyForm. Getters turn the stored text back into
 * lists, ints, enums or JSON-decoded objects, and fall back to null, empty or false when a value
 * is missing or can't be read. FullScope also handles session parameters and named field groups.
 * DialogScope offers a smaller set of settings for dialog forms. In both scopes, group runs a
 * builder block and then tags every field that first appears in form.fields during that block with
 * the group id.
 */
package ru.sellenex.api.form.dsl

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxFormParamKeyMenu
import ru.sellenex.api.form.GxFormSimpleMode
import ru.sellenex.api.form.GxSignMode
import ru.sellenex.api.form.gxFormSimpleMode
import ru.sellenex.api.form.dsl.GxDslExtensions.getOrNewContainer
import ru.sellenex.api.form.dsl.GxDslExtensions.getParam
import ru.sellenex.api.form.dsl.GxDslExtensions.getParamByString
import ru.sellenex.api.form.dsl.GxDslExtensions.getParamWithWork
import ru.sellenex.api.form.dsl.GxDslExtensions.isParamOrDefault
import ru.sellenex.api.form.dsl.GxDslExtensions.removeParam
import ru.sellenex.api.form.dsl.GxDslExtensions.setParam
import ru.sellenex.api.form.dsl.GxDslExtensions.setParamByString

/**
 * Acts only as an enclosing namespace: neither nested class implements it, and both implement
 * GxFormFieldsScope directly.
 */
interface GxFormScope : GxFormFieldsScope {

    /**
     * Holds no state besides form, so each property access reads or writes the form directly. For
     * example, onCalcEventIds splits a stored "a, b" into [a, b], reads a missing or empty value
     * as an empty list, and joins values with a bare comma on write.
     */
    class FullScope(
        override val form: GxForm
    ) : GxFormFieldsScope {

        /**
         * Для каких событий происходит пересчет формы
         *
         * События указываются через запятую.
         */
        @GxExperimental
        var onCalcEventIds: List<String>
            get() = form.getParamWithWork(GxFormParamKeyForm.ON_CALC_EVENT_IDS) { calcEventIds ->
                calcEventIds?.takeIf { it.isNotEmpty() }?.split(",")?.map { it.trim() } ?: emptyList()
            } ?: emptyList()
            set(value) = form.setParam(GxFormParamKeyForm.ON_CALC_EVENT_IDS, value.joinToString(","))

        var animateBackRoute: String?
            get() = form.getParam(GxFormParamKeyForm.ANIMATE_ON_BACK_ROUTE)
            set(value) = form.setParam(GxFormParamKeyForm.ANIMATE_ON_BACK_ROUTE, value)

        /**
         * Stored text that isn't a valid integer reads as null, the same as a missing value.
         */
        var scrollToTop: Int?
            get() = form.getParamWithWork(GxFormParamKeyForm.SCROLL_TO_TOP) { scrollToTop ->
                scrollToTop?.toIntOrNull()
            }
            set(value) = form.setParam(GxFormParamKeyForm.SCROLL_TO_TOP, value?.toString())

        /**
         * Stored under SIGN_NEED and read as false when absent.
         */
        @Deprecated("Устарело, используйте signMode")
        var signRequest: Boolean
            get() = form.isParamOrDefault(GxFormParamKeyForm.SIGN_NEED, false)
            set(value) = form.setParam(GxFormParamKeyForm.SIGN_NEED, value)

        var signMessage: String?
            get() = form.getParam(GxFormParamKeyForm.SIGN_MESSAGE)
            set(value) = form.setParam(GxFormParamKeyForm.SIGN_MESSAGE, value)

        /**
         * A stored value that is empty, missing or matches no GxSignMode name reads as null.
         */
        var signMode: GxSignMode?
            get() = form.getParam(GxFormParamKeyForm.SIGN_MODE).let { s ->
                if (s.isNullOrEmpty()) null
                else {
                    // Matching ignores case, so a stored "abc" still resolves to a constant named
                    // ABC.
                    GxSignMode.values().find { it.name.equals(s, true) }
                }
            }
            set(value) = form.setParam(GxFormParamKeyForm.SIGN_MODE, value?.name)

        @GxExperimental
        var skipBackstack: Boolean
            get() = form.isParamOrDefault(GxFormParamKeyForm.SKIP_BACKSTACK, false)
            set(value) = form.setParam(GxFormParamKeyForm.SKIP_BACKSTACK, value)

        @Deprecated("см [GxFormParamKeyForm.NAVIGATE_UP]")
        var navigateUp: String?
            get() = form.getParam(GxFormParamKeyForm.NAVIGATE_UP)
            set(value) = form.setParam(GxFormParamKeyForm.NAVIGATE_UP, value)

        var version: String?
            get() = form.getParam(GxFormParamKeyForm.VERSION)
            set(value) = form.setParam(GxFormParamKeyForm.VERSION, value)

        /**
         * Uses the form's own title field rather than a form parameter.
         */
        var title: String?
            get() = form.title
            set(value) {
                form.title = value
            }

        fun addToSession(param: String, value: String) {
            // Validation runs first, so a rejected name throws before anything is written.
            checkSessionParameter(param)
            // The ":SESSION" prefix keeps session values apart from regular form parameter keys.
            form.setParamByString(
                ":SESSION" + param,
                value
            )
        }

        var reverseLayout: Boolean
            get() = form.isParamOrDefault(
                GxFormParamKeyForm.REVERSE_LAYOUT,
                false
            )
            set(value) = form.setParam(GxFormParamKeyForm.REVERSE_LAYOUT, value)

        @GxExperimental
        var fixed: Boolean
            get() = form.isParamOrDefault(
                GxFormParamKeyForm.FIXED_FORM,
                false
            )
            set(value) = form.setParam(GxFormParamKeyForm.FIXED_FORM, value)

        /**
         * Поля блока попадают в группу HEADER
         */
        fun head(init: GxFormContainerScope.GroupScope.() -> Unit) {
            // Calling head more than once adds to the same HEADER group.
            group("HEADER", init)
        }

        /**
         * Поля блока попадают в группу FOOTER
         */
        fun footer(init: GxFormContainerScope.GroupScope.() -> Unit) {
            group("FOOTER", init)
        }

        fun group(id: String, init: GxFormContainerScope.GroupScope.() -> Unit) {
            // A snapshot of the fields taken before the block, so only fields added by init are
            // tagged afterwards.
            val fieldsBefore = (form.fields ?: emptyList()).toSet()
            // The builder receives the container that getOrNewContainer returns for this id,
            // together with the form.
            init(GxFormContainerScope.GroupScope(form.getOrNewContainer(id), form))
            // Поля, добавленные в блоке, относятся к группе id
            for (field in (form.fields ?: emptyList()).toList() - fieldsBefore) {
                // Entries may be null, and the safe call skips them. A new field that equals one
                // already in the snapshot is removed by the set subtraction and is not tagged.
                field?.setParam(GxFormParamKeyField.GROUP, id)
            }
        }

        /**
         * Получение значения сессионного параметра.
         */
        fun getFromSession(param: String): String? {
            checkSessionParameter(param)
            // Returns null when the form has no formParams or no value under the prefixed key.
            return form.formParams?.getParamByString(":SESSION" + param)
        }

        private fun checkSessionParameter(param: String) {
            // Uppercasing makes the prefix check case-insensitive, so ":session" is rejected as
            // well.
            val upperPrefix = param.uppercase()
            if (upperPrefix.startsWith(":SESSION"))
                throw IllegalArgumentException("Сессионный параметр не может начинаться с :SESSION")

            // valueOf throws for unknown names, and runCatching turns that into null. A name like
            // "route" resolves to ROUTE and is rejected.
            val isFormParameter = runCatching { GxFormParamKeyForm.valueOf(param.uppercase()) }.getOrNull()
            if (isFormParameter != null)
                throw IllegalArgumentException("Сессионный параметр не может быть именем существующего параметра $isFormParameter")
        }

        /**
         * Удаление сессионного параметра.
         */
        fun removeFromSession(param: String) {
            checkSessionParameter(param)
            // Writing null clears the session value under the prefixed key.
            form.setParamByString(":SESSION" + param, null)
        }

        var menuMore: GxFormParamKeyMenu?
            get() {
                // Stored text that fails to decode as JSON reads as null, the same as a missing
                // parameter.
                return form.getParam(GxFormParamKeyForm.MENU_MORE)?.let { menuMore ->
                    runCatching { Json.Default.decodeFromString(GxFormParamKeyMenu.serializer().nullable, menuMore) }.getOrNull()
                }
            }
            set(value) {
                // Null removes the parameter instead of storing a null value.
                if (value == null) {
                    form.removeParam(GxFormParamKeyForm.MENU_MORE)
                } else {
                    form.setParam(
                        GxFormParamKeyForm.MENU_MORE, runCatching {
                            // If encoding fails, null is written under MENU_MORE.
                            Json.Default.encodeToString(GxFormParamKeyMenu.serializer().nullable, value)
                        }.getOrNull()
                    )
                }
            }

        var pullToRefresh: Boolean
            get() = form.isParamOrDefault(GxFormParamKeyForm.PULL_TO_REFRESH, false)
            set(value) = form.setParam(GxFormParamKeyForm.PULL_TO_REFRESH, value)

        var route: String?
            get() = form.getParam(GxFormParamKeyForm.ROUTE)
            set(value) = form.setParam(GxFormParamKeyForm.ROUTE, value)

        var hideFooterOnShowKeyboard: Boolean
            get() = form.isParamOrDefault(GxFormParamKeyForm.HIDE_FOOTER_ON_SHOW_KEYBOARD, false)
            set(value) = form.setParam(GxFormParamKeyForm.HIDE_FOOTER_ON_SHOW_KEYBOARD, value)
    }

    /**
     * Shares group, fixed and title with FullScope, writing to the same form fields and FIXED_FORM
     * key.
     */
    class DialogScope(
        override val form: GxForm
    ) : GxFormFieldsScope {

        /**
         * Same snapshot-and-tag logic as FullScope.group: only fields added during init get the
         * GROUP parameter.
         */
        fun group(id: String, init: GxFormContainerScope.GroupScope.() -> Unit) {
            val fieldsBefore = (form.fields ?: emptyList()).toSet()
            init(GxFormContainerScope.GroupScope(form.getOrNewContainer(id), form))
            // Поля, добавленные в блоке, относятся к группе id
            for (field in (form.fields ?: emptyList()).toList() - fieldsBefore) {
                field?.setParam(GxFormParamKeyField.GROUP, id)
            }
        }

        /**
         * Maps straight onto form.calculable, so null is a valid value here, unlike the Boolean
         * parameters that default to false.
         */
        var caclucable: Boolean?
            get() = form.calculable
            set(value) {
                form.calculable = value
            }

        /**
         * The value is stored under the ACTION key.
         */
        var actionTitle: String?
            get() = form.getParam(GxFormParamKeyForm.ACTION)
            set(value) {
                form.setParam(GxFormParamKeyForm.ACTION, value)
            }

        @Deprecated("см [GxFormParamKeyForm.ACTION_OPEN]")
        var openUrl: String?
            get() = form.getParam(GxFormParamKeyForm.ACTION_OPEN)
            set(value) {
                form.setParam(GxFormParamKeyForm.ACTION_OPEN, value)
            }

        var share: String?
            get() = form.getParam(GxFormParamKeyForm.SHARE)
            set(value) {
                form.setParam(GxFormParamKeyForm.SHARE, value)
            }

        var shareMethod: String?
            get() = form.getParam(GxFormParamKeyForm.SHARE_METHOD)
            set(value) {
                form.setParam(GxFormParamKeyForm.SHARE_METHOD, value)
            }


        /**
         * Reads false when FIXED_FORM is absent.
         */
        @GxExperimental
        var fixed: Boolean
            get() = form.isParamOrDefault(GxFormParamKeyForm.FIXED_FORM, false)
            set(value) = form.setParam(GxFormParamKeyForm.FIXED_FORM, value)

        /**
         * Меняем на использование BottomSheet
         */
        var modalSheet: Boolean
            get() = gxFormSimpleMode(form.getParam(GxFormParamKeyForm.SIMPLE_MODE)) == GxFormSimpleMode.BOTTOM_SHEET
            set(value) {
                // true stores BOTTOM_SHEET. false removes SIMPLE_MODE entirely, which also clears
                // any other simple mode stored there. The getter returns true only when the stored
                // value maps to BOTTOM_SHEET.
                if (value) form.setParam(GxFormParamKeyForm.SIMPLE_MODE, GxFormSimpleMode.BOTTOM_SHEET.name)
                else form.removeParam(GxFormParamKeyForm.SIMPLE_MODE)
            }

        var title: String?
            get() = form.title
            set(value) {
                form.title = value
            }

        /**
         * Stored as a plain string under ENDPOINT, with no validation.
         */
        var endpoint: String?
            get() = form.getParam(GxFormParamKeyForm.ENDPOINT)
            set(value) {
                form.setParam(GxFormParamKeyForm.ENDPOINT, value)
            }
    }
}

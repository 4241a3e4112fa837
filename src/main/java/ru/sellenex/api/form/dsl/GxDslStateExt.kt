/*
 * Reads and writes GxState parameters by delegating to GxDslExtensions, using each
 * GxStateParamKey's enum name as the string key. Setters and removers assign the result back to
 * params. Booleans are stored as the strings YES and NO. destination and getParamEnumOrNull turn
 * stored strings back into enum values. destination matches names without regard to case, so a
 * missing, empty or unknown value gives REGULAR.
 */
package ru.sellenex.api.form.dsl

import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.GxStateDestination
import ru.sellenex.api.form.GxStateParamKey

/**
 * Расширения для типа 'состояние'
 */
object GxDslStateExt {

    /** Данные параметра */
    fun GxState.getParam(name: GxStateParamKey): String? = this.getParamByString(name.name)

    /** Данные параметра */
    fun GxState.getParamByString(name: String): String? =
        GxDslExtensions.getParamByString(params, name)

    //--- проверки -----------------------------------------------------------------------------------------------------

    /** Признак параметра или default-значение */
    fun GxState.isParamOrDefault(name: GxStateParamKey, defValue: Boolean): Boolean =
        GxDslExtensions.isParamOrDefault(params, name.name, defValue)

    /**
     * Nullable counterpart of isParamOrDefault; the nullable result lets callers choose their own
     * default.
     */
    fun GxState.isParamOrNull(name: GxStateParamKey): Boolean? =
        GxDslExtensions.isParamOrNull(params, name.name)

    //--- установка, получение параметров ------------------------------------------------------------------------------

    /**
     * Установка строкового параметра
     */
    fun GxState.setParam(name: GxStateParamKey, value: String?) {
        // The returned collection is assigned back, so params holds whatever createParamsByString
        // produces for this key and value.
        this.params = GxDslExtensions.createParamsByString(this.params, name.name, value)
    }

    /**
     * Установка Bulean-параметра
     */
    fun GxState.setParam(name: GxStateParamKey, value: Boolean) {
        // true is stored as the string YES and false as NO.
        this.params = GxDslExtensions.createParamsByString(this.params, name.name, if (value) "YES" else "NO")
    }

    /**
     * Удаление параметра
     */
    fun GxState.removeParam(name: GxStateParamKey) {
        this.params = GxDslExtensions.removeParam(this.params, name.name)
    }

    /**
     * Удаление параметра
     */
    fun GxState.removeParamByString(name: String) {
        // Result is assigned back as in setParam; this variant takes a raw string key for names
        // outside GxStateParamKey.
        this.params = GxDslExtensions.removeParam(this.params, name)
    }

    //--- варианты установки доступности формы -------------------------------------------------------------------------

    /** Назначение состояния (по умолчанию REGULAR) */
    fun GxState.destination(): GxStateDestination =
        getParam(GxStateParamKey.DESTINATION)?.takeIf { it.isNotEmpty() }
            ?.let { p -> GxStateDestination.values().firstOrNull { it.name.equals(p, ignoreCase = true) } }
            ?: GxStateDestination.REGULAR

    /**
     * Получение параметра в виде enum или null
     */
    inline fun <reified T : Enum<T>> GxState.getParamEnumOrNull(param: GxStateParamKey): T? {
        // Inline with a reified T, so the enum type is known at run time when the value is
        // resolved.
        val value = this.getParam(param)
        // A null or empty value gives null without calling enumOfExact.
        return if (value.isNullOrEmpty()) null else GxDslExtensions.enumOfExact<T>(value)
    }

    // Called in the static form, GxDslStateExt.f(state, ...)
    @JvmName("destinationOf") fun destination(state: GxState): GxStateDestination = state.destination()

    /**
     * Static bridge for callers that cannot use extension syntax; JvmName avoids a JVM signature
     * clash with the extension of the same name.
     */
    @JvmName("isParamOrDefaultOf") fun isParamOrDefault(state: GxState, name: GxStateParamKey, defValue: Boolean): Boolean =
        state.isParamOrDefault(name, defValue)
}

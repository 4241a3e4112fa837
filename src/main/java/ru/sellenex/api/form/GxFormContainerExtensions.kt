/*
 * Reads and writes a container's named string parameters. Key-based calls delegate to the
 * string-name versions, and lookups ignore case. Every write goes through setParamByString, which
 * swaps in an updated copy of the params list. Most setters return the same container so calls can
 * be chained.
 */
package ru.sellenex.api.form

import java.util.Locale

object GxFormContainerExtensions {

    fun GxFormContainer.getParamByString(name : String) : String? {
        // Both sides are lowercased with Locale.ROOT; the first match wins, and a null list, a
        // missing name or a null value gives null.
        val param = params?.find {it?.name?.lowercase(Locale.ROOT) == name.lowercase(Locale.ROOT)}
        return param?.value
    }

    fun GxFormContainer.getParam(param: GxFormParamKeyContainer) : String? {
        return getParamByString(param.name)
    }

    fun GxFormContainer.setIsProperty(param: GxFormParamKeyContainer, value : Boolean) : GxFormContainer = this.also {
        // Booleans are stored as the strings "YES" and "NO".
        setParamByString(param.name, if (value) "YES" else "NO")
    }

    fun GxFormContainer.setLineStyle(style: GxLineStyle) { setParam (GxFormParamKeyContainer.ROW_STYLE, style.name) }

    fun GxFormContainer.setParam(param: GxFormParamKeyContainer, value : String?) : GxFormContainer = this.also {
        setParamByString(param.name, value)
    }

    fun GxFormContainer.setParamByString(name: String, value: String?) {
        // A null list is treated as empty, so params is non-null after any write.
        params = (params?: emptyList()).toMutableList().also { it.setParam(name, value) }
    }

    // Called in the static form, GxFormContainerExtensions.setParam(container, ...)
    @JvmName("setParamOf") fun setParam(container: GxFormContainer, param: GxFormParamKeyContainer, value: String?): GxFormContainer =
        container.setParam(param, value)
}

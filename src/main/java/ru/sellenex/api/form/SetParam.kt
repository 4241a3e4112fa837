/*
 * Updates the first param with this name, or appends a new one.
 */
package ru.sellenex.api.form

fun MutableList<GxFormParam?>.setParam(name: String, value: String?) {
    this.firstOrNull { it?.name == name }?.let { it.value = value; return }
    add(GxFormParam().also { it.name = name; it.value = value })
}

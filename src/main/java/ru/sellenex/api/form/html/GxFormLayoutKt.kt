/*
 * Creates a GxFormLayout for this form, configures it with init, returns it.
 */
@file:JvmName("GxFormLayoutKt")

package ru.sellenex.api.form.html

import ru.sellenex.api.form.GxForm

fun GxForm.layout(init: GxFormLayout.() -> Unit): GxFormLayout {
    return GxFormLayout(this)
        .also {
            it.init()
        }
}

package ru.sellenex.api.form.dsl

import app.CommonApi

import ru.sellenex.api.form.GxFormField

// Runs one of several lambda bodies capturing two strings and a list, selected by kind
class AttachmentLambda(
    val kind: Int,
    val arg0: String,
    val arg1: String,
    val arg2: List<String>
) : Function1<@ParameterName(name = "it") Any?, Any?> {
    /**
     * Kinds 0 and 1 pass the same arguments to the vertical and horizontal picker initialisers.
     * Any other kind sends the attachments through CommonApi.
     */
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> GxFormFieldsScope.initListPickerVerticalField(arg0, arg1, arg2, it as GxFormField)
        1 -> GxFormFieldsScope.initListPickerHorizontalField(arg0, arg1, arg2, it as GxFormField)
        else -> { val it = it as CommonApi


        it.userRequest.sendAttachments(arg0, arg1, arg2) }
    }
}

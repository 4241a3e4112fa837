/*
 * Dispatches on kind to one of several bodies that all use the captured string arg. Kinds 0 to 5
 * pass arg and the cast argument to a helper and return its result. Kind 9 returns the result of a
 * history query. Other kinds write arg, sometimes with fixed values, into properties of the cast
 * receiver and return Unit.
 */
package ru.sellenex.api.form.dsl

import android.content.SharedPreferences

import app.session.ServiceType
import app.util2.withId

import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParam
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxFormValue
import ru.sellenex.api.form.GxOnDeviceValue
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync

// Runs one of several string-capturing lambda bodies, selected by kind
class FormLambdaDispatcher(
    val arg: String,
    val kind: Int
) : Function1<@ParameterName(name = "it") Any?, Any?> {
    @OptIn(GxExperimental::class)
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> GxDslExtExtensions.isFieldInGroup(arg, it as GxFormField)
        1 -> GxDslExtensions.hasParamName(arg, it as GxFormParam)
        2 -> GxFormFieldsScope.initListDynamicField(arg, it as GxFormField)
        3 -> GxFormFieldsScope.initEditWithFileField(arg, it as GxFormField)
        4 -> GxFormFieldsScope.initDividerField(arg, it as GxFormField)
        5 -> GxFormFieldsScope.initLogoutField(arg, it as GxFormField)
        6 -> { val it = it as GxFormScope.FullScope; GxFormExtension.setParam(it.form, GxFormParamKeyForm.ROUTE, ServiceType.PAY_UNP.withId(arg)); Unit }
        7 -> { val it = it as GxFormFieldActionScope.Action
it.url = arg
Unit }
        8 -> { val it = it as GxFormFieldListScope.ListSimple
// Builds a hidden list field with the fixed id DEFAULT_AGENT whose value is arg.
it.id = "DEFAULT_AGENT"
it.visible = false
it.value = arg
it.onDeviceValue = GxOnDeviceValue.COMMON
Unit }
        9 -> {val it = it as IRpcMobileSync
// Returns whatever getHistory gives for arg with the fixed second argument "message".
it.getHistory(arg, "message") }
        10 -> { val it = it as SharedPreferences.Editor

// Only stages the value in the editor; it is stored once the caller applies or commits that
// editor.
it.putString("app_ml_key", arg)
Unit }
        11 -> { val it = it as GxFormFieldStaticScope.Label

// The label value is arg with a fixed prefix, and the label also gets a fixed icon and a document
// to open.
it.value = "за $arg"
it.icon = "Print"
it.open = "https://my.portal.example/rules.pdf"
Unit }
        12 -> { val it = it as GxFormFieldStaticScope.Header
it.desc = arg
Unit }
        else -> { val it = it as GxFormFieldStaticScope.Label

// Reached for any kind above 12 or below 0, and shows arg as an HTML value.
it.bigValue = GxFormValue.HTML
it.value = arg
Unit }
    }
}

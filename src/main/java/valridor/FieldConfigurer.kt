/*
 * Sets how one apx field's value is displayed when given a form scope: only label scopes and
 * simple-list scopes are configured, and any other scope is left untouched.
 */
package valridor

import app.forms.getBooleanParam
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormValue
import ru.sellenex.api.form.dsl.GxDslExtensions.setParam
import ru.sellenex.api.form.dsl.GxFormFieldListScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.kmp.rpc.rpcmobile.ApxField

class FieldConfigurer(private val field: ApxField): Function1<Any, Unit> {
    override fun invoke(options: Any): Unit {
        when(options){
            is GxFormFieldStaticScope.Label -> {
                if (!field.name.isNullOrEmpty()) {
                    // A null value counts as empty, so a 16-character value such as
                    // 1234567890123456 gets the plain big value while a 15-character one does not.
                    if (field.getBooleanParam("HIDENAME", false) || (field.value ?: "").length > 15) {
                        options.bigValue = GxFormValue.PLAIN
                    } else {
                        options.noBigValue = !(field.value.isNullOrEmpty())
                    }
                } else {
                    // A field with no name always shows its value as a plain big value.
                    options.bigValue = GxFormValue.PLAIN
                }
            }
            is GxFormFieldListScope.ListSimple -> {
                if(field.getBooleanParam("BOOL", false))
                    options.field.setParam(GxFormParamKeyField.BOOL, true)
            }
        }
    }
}

/*
 * Picks the footer action of a form or fills in an OkHttp request that shares it. Kind 0 reads the
 * form's ready flag, and any other kind reads the form's share method and fields.
 */
package meters

import app.form6.FormActions
import okhttp3.MultipartBody
import okhttp3.Request
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormDsl
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormParamKeyForm

// Kind 0 adds the footer action of the form; any other kind fills in the share request for the form.
class FooterActionLambda(
    val form: GxForm,
    val label: String?,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(buttonRequest: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 needs a String argument; any other value, null included, makes this cast
                // throw.
                buttonRequest as String
                // Clearing ready here means a ready form gets the close action once, and later
                // calls on the same form get the next action.
                if (form.ready == true) {
                    form.ready = false
                    with(GxFormDsl) {
                        form.action(label ?: "Закрыть") {
                            // FormStateApp.calc closes on this id.
                            id = "FOOTER_ACTION_CLOSE"
                        }
                    }
                } else {
                    with(GxFormDsl) {
                        form.action(label ?: "Далее") {
                            id = "FOOTER_ACTION_NEXT"
                        }
                    }
                }
            }
            else -> {
                val request = buttonRequest as Request.Builder
                val shareMethod = with(GxFormExtension) { form.getParam(GxFormParamKeyForm.ACTION_SHARE_METHOD) }
                // The method is lowercased before the check, so "POST" also gives a multipart
                // body; a missing method goes to the GET branch.
                if (shareMethod?.lowercase() == "post") {
                    val formBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    (form.fields ?: emptyList()).mapNotNull { field -> field?.takeIf { it.id != null } }.forEach {
                        formBody.addFormDataPart(it.id ?: "", it.value ?: "")
                    }
                    // In this branch label is the target URL and must not be null, or !! throws.
                    request.url(label!!).post(formBody.build())
                } else {
                    request.url(FormActions.appendFieldParams(label!!, form))
                }
            }
        }
    }
}

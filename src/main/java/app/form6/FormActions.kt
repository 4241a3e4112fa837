/*
 * Turns a form's parameters into user actions. openForm checks the open-action parameter before
 * the share-action one. An open action marks the form ready and shows its URL with the field
 * values appended. A share action marks it ready, shows an info dialog and sends the form on the
 * activity component's scope, handing the runCatching result to FileResultCallback. resolveState
 * maps a form to one of four ActionClickListener states, and handleState acts on that state.
 */
package app.form6

import android.app.Activity
import android.os.Build
import app.dialog2.FileResultCallback
import app.dialog2.UiHelper
import app.dialog2.fetchWithProgress
import app.dialog2.showMessage
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormParamKeyForm
import app.util2.AppComponentAccess

object FormActions {

    fun openForm(context: Activity, form: GxForm): Boolean {
        val action = GxFormExtension.getParam(form, GxFormParamKeyForm.ACTION_OPEN)
        val param = GxFormExtension.getParam(form, GxFormParamKeyForm.ACTION_SHARE)
        when {
            // Open wins when both parameters are set; returning false tells the caller that
            // neither was present.
            action != null -> {
                form.ready = true
                appendFieldParams(action, form).showMessage(context)
            }
            param != null -> {
                form.ready = true
                val dialog = UiHelper.createInfoDialog(context, "\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430")
                dialog.show()
                AppComponentAccess.from(context)
                    .scope
                    .launch(Dispatchers.Main) {
                        // runCatching turns any failure from sendForm, including its casts, into a
                        // failed Result, so the callback receives success or failure instead of
                        // the coroutine throwing.
                        val result = runCatching { sendForm(context, form, param) }
                        FileResultCallback(dialog, context, 1).invoke(result)
                    }
            }
            else -> return false
        }
        return true
    }

    // Appends the values of fields that have an id to the URL as query parameters.
    fun appendFieldParams(src: String, form: GxForm): String {
        val params: MutableList<String> = ArrayList()
        // Drops null entries and fields without an id; a null field list gives no parameters.
        val fields = (form.fields ?: emptyList()).mapNotNull { if (it?.id != null) it else null }
        for (field in fields) {
            val value: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // A null value is sent as an empty string, giving "id=".
                URLEncoder.encode(field.value ?: "")
            } else {
                @Suppress("DEPRECATION")
                URLEncoder.encode(field.value ?: "")
            }
            params.add("${field.id ?: ""}=$value")
        }
        // With no parameters the URL comes back unchanged. For example, src /pay?x=1 and one field
        // n with value "a b" encode to n=a+b and yield /pay?x=1&n=a+b; without the ? it would be
        // /pay?n=a+b.
        if (params.isNotEmpty()) {
            if (src.contains("?")) {
                return "$src&${params.joinToString("&")}"
            }
            return "$src?${params.joinToString("&")}"
        }
        return src
    }

    fun handleState(context: Activity, state: ActionClickListener) {
        when (state) {
            is IsReadyShare -> state.url.fetchWithProgress(context)
            is IsReadyEndpoint -> state.url.showMessage(context)
            is NotReadyState -> {}
            is SimpleState -> {}
        }
    }

    fun GxForm.resolveState(): ActionClickListener {
        val endpoint: String? = GxFormExtension.getParam(this, GxFormParamKeyForm.ENDPOINT)
        val share: String? = GxFormExtension.getParam(this, GxFormParamKeyForm.SHARE)
        return when {
            // ready is nullable, so only true counts; a ready form with both parameters becomes
            // IsReadyShare.
            ready == true && share != null -> IsReadyShare(share)
            ready == true && endpoint != null -> IsReadyEndpoint(endpoint)
            // Reached for unready forms, or for ready ones that lack both URLs.
            GxFormExtension.isSimple(this) -> SimpleState
            else -> NotReadyState
        }
    }
}

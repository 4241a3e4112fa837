/*
 * Handles a tap on a form field's action control. It first copies the field's non-empty clipboard
 * parameter in a coroutine of the field view model's scope. It then checks an ordered chain of
 * conditions and runs only the first that matches: success result, first key, SMS, email, intent,
 * auth, URL, value key, and finally onDone. Several branches only set a Compose state flag, so the
 * order of the checks decides which action wins when several targets are set at once.
 */
package app.form3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.coroutines.AppCoroutines
import app.customtabs.CustomTabsLauncher
import app.form2.FormBackgroundViewModel
import app.form2.FormFieldViewModel
import app.runtime.GxSessionClient
import app.util2.ClipboardHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxOpenAuth
import ru.sellenex.api.form.dsl.GxDslExtensions

/**
 * Click handler of a form field action: copies the clipboard parameter, then runs the
 * first action that applies to the field.
 */
class FormFieldClickHandler(
    val scope: FormFieldViewModel,
    val field: GxFormField,
    val loadKey: String?,
    val firstKey: String?,
    val smsTarget: String?,
    val router: FormBackgroundViewModel,
    val context: Context,
    val emailTarget: String?,
    val intentTarget: String?,
    val useNewIntent: Boolean,
    val runCallback: Boolean,
    val onDone: () -> Unit,
    val notifyOnValue: Boolean,
    val valueKey: String?,
    val onValue: (String) -> Unit,
    val authConfig: GxOpenAuth?,
    val url: String?,
    val resultState: MutableState<Result<Boolean>?>,
    val successState: MutableState<Boolean>,
    val pendingState: MutableState<Boolean>,
    val authSource: GxSessionClient,
    val choiceState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        val copyParam = with(GxDslExtensions) { field.getParam(GxFormParamKeyField.CLIPBOARD) }
            ?.takeIf { it.isNotEmpty() }
        copyParam?.let { textToCopy ->
            scope.scope.launch {
                ClipboardHelper.copy(textToCopy)
            }
        }

        when {
            // A set loadKey is not enough on its own: this branch needs resultState to hold a
            // successful Result. A null or failed result falls through to the next checks.
            loadKey != null && resultState.value?.isSuccess == true -> {
                successState.value = true
            }

            firstKey != null && firstKey.isNotEmpty() -> {
                pendingState.value = true
            }

            smsTarget != null && smsTarget.isNotEmpty() -> {
                // A field without an id passes an empty string as its id.
                router.openDocument(context, smsTarget, router.model.scope.id, field.id.orEmpty())
            }

            emailTarget != null && emailTarget.isNotEmpty() -> {
                router.openUrl(context, emailTarget, router.model.scope.id, field.id.orEmpty())
            }

            intentTarget != null && intentTarget.isNotEmpty() -> {
                // useNewIntent chooses between the two openers. Either way, the callbacks below
                // run right after the open call returns.
                if (useNewIntent) {
                    CustomTabsLauncher.openCustomTab(context, intentTarget)
                } else {
                    com.google.crypto.tink.shaded.protobuf.o1_2.d(context, intentTarget)
                }

                if (runCallback) {
                    onDone()
                }

                // onValue gets valueKey here only when notifyOnValue is set, and this check does
                // not reject an empty key.
                if (notifyOnValue && valueKey != null) {
                    onValue(valueKey)
                }
            }

            authConfig != null -> {
                // login runs in a new CoroutineScope built from AppCoroutines.context. onDone is
                // handed to login instead of being called here.
                CoroutineScope(AppCoroutines.context).launch {
                    authSource.login(authConfig, context, field, onDone)
                }
            }

            url != null && url.isNotEmpty() -> {
                // A plain URL triggers nothing here
            }

            valueKey != null && valueKey.isNotEmpty() -> {
                // Null entries are dropped, and a null list counts as empty. With no choices the
                // key goes straight to onValue; otherwise only choiceState is set and onValue is
                // not called.
                val availableChoices = field.possibleValues?.filterNotNull() ?: emptyList()
                if (availableChoices.isEmpty()) {
                    onValue(valueKey)
                    return
                }
                choiceState.value = true
            }

            else -> {
                onDone()
            }
        }
    }
}

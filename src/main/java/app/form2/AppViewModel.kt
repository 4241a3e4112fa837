/*
 * Runs form calculation and field-change calls on IGxForm behind an optional signing step, and
 * wraps the outcome in GxResult. Before each call, prepareSignature picks a signing mode from the
 * form's params, builds the text to sign, passes it to network.listener and stores the encoded
 * answer as the SIGN param on the same form object. When the server reports a nonzero
 * SIGN_VALIDATE_RESULT, signForm re-signs and recalculates once. changeField handles that case by
 * recursing, with at most two extra attempts.
 */
package app.form2

import app.form5.OnDeviceFormHandler
import app.network2.RpcException
import app.runtime.GxResult
import app.runtime.GxSessionClient
import app.runtime.SignatureUpdateRequiredException
import kotlinx.serialization.json.Json
import app.util2.toGxResult
import kotlinx.serialization.encodeToString
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxSignMode
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.api.form.dsl.GxFormTransform
import ru.sellenex.app.api.IGxForm

class AppViewModel constructor(
    private val formApi: IGxForm,
    val network: GxSessionClient
) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun signForm(methodName: String?, form: GxForm): GxResult<GxForm> = runCatching {
        prepareSignature(form, formApi, network)
        var result = formApi.calc(form, methodName)
        // A missing or non-numeric result counts as 0, which means the signature was accepted and
        // no retry happens.
        var signValidateResult = GxDslExtensions.getParam(result, GxFormParamKeyForm.SIGN_VALIDATE_RESULT)?.toIntOrNull() ?: 0
        // The flag is cleared so callers never see it on the returned form.
        GxFormExtension.setParam(result, GxFormParamKeyForm.SIGN_VALIDATE_RESULT, null)
        if (signValidateResult != 0) {
            // The old signature is removed first so that ALL_FORM_AS_JSON does not include it in
            // the newly signed JSON.
            GxDslExtensions.removeParam(form, GxFormParamKeyForm.SIGN)
            val newSignedForm = prepareSignature(form, formApi, network, signValidateResult)
            result = formApi.calc(newSignedForm, methodName)
            GxFormExtension.setParam(result, GxFormParamKeyForm.SIGN_VALIDATE_RESULT, null)
        }
        // On-device fields are filled only on the final result, after any re-signing.
        OnDeviceFormHandler.fillOnDeviceFields("calc", formApi, result) as GxForm
    }.toGxResult

    suspend fun changeField(form: GxForm, changedField: GxFormField?, signValidateResult: Int = 0, iteration: Int = 0): GxResult<GxForm> {
        // Works on a deep copy because prepareSignature writes SIGN into the form it receives, so
        // the caller's form stays untouched.
        val lForm: GxForm = GxFormExtension.deepCopy(form)
        // The field whose id matches changedField is swapped in, and every other field is kept as
        // is.
        lForm.fields = lForm.fields?.map { field -> if (changedField != null && field?.id == changedField.id) changedField else field }
        var signValidateResultLoop: Int = signValidateResult
        val res = runCatching {
            prepareSignature(lForm, formApi, network, signValidateResultLoop)
            val formResult = formApi.change(lForm, changedField)
            signValidateResultLoop = GxDslExtensions.getParam(formResult, GxFormParamKeyForm.SIGN_VALIDATE_RESULT)?.toIntOrNull() ?: 0
            GxFormExtension.setParam(formResult, GxFormParamKeyForm.SIGN_VALIDATE_RESULT, null)
            if (signValidateResultLoop != 0 && iteration < 2) {
                throw SignatureUpdateRequiredException()
            }
            return@runCatching formResult
        }.toGxResult

        // Retry with a fresh signature when the server rejects the current one
        val error: Throwable? = res.takeIf { it.isFailure() }?.asFailure()?.throwable
        // Iterations go 0, 1, 2, and at iteration 2 no exception is thrown, so there are at most
        // three change calls. Each retry passes 1 as the validate result to the listener.
        if (error is SignatureUpdateRequiredException && error.errorCode == 40001 && iteration < 2) {
            return changeField(lForm, changedField, 1, iteration + 1)
        }

        return res
    }

    @Throws(RpcException::class)
    private suspend fun prepareSignature(form: GxForm, formApi: IGxForm, network: GxSessionClient, signValidateResult: Int = 0): GxForm {
        val signingModes = GxDslExtensions.getParam(form, GxFormParamKeyForm.SIGN_MODE)?.takeIf { it.isNotEmpty() }
        // Mode names match case-insensitively, so "signing_as_md" selects SIGNING_AS_MD. An
        // unknown or missing name falls back to the SIGN_NEED flag.
        val signingMode = signingModes?.let { GxSignMode.values().find { mode -> mode.name.equals(it, true) } }
            ?: if (GxFormExtension.isProperty(form, GxFormParamKeyForm.SIGN_NEED, false)) GxSignMode.ALL_FORM_AS_JSON else GxSignMode.NONE
        var signData: String? = null
        when (signingMode) {
            // An explicit SIGN_MESSAGE takes precedence over serializing the whole form.
            GxSignMode.ALL_FORM_AS_JSON -> signData = GxDslExtensions.getParam(form, GxFormParamKeyForm.SIGN_MESSAGE) ?: json.encodeToString(form)
            GxSignMode.SIGNING_AS_JSON -> signData = with(GxFormTransform) { form.transformToSignedLines() }
                .takeIf { it.isNotEmpty() }
                ?.let { json.encodeToString(it) }
            GxSignMode.SIGNING_AS_MD -> signData = with(GxFormTransform) { form.transformSigningToMd(true, "###", 5) }
            GxSignMode.REQUEST_SIGNING_TEXT -> {
                // This mode costs an extra server round trip just to get the text to sign.
                val signingTextForm = formApi.calc(form, "request-digest")
                signData = GxDslExtensions.getParam(signingTextForm, GxFormParamKeyForm.SIGN_MESSAGE)
            }
            GxSignMode.NONE -> signData = null
        }
        // When there is nothing to sign, the listener is never called and the form is returned
        // unchanged.
        if (signData.isNullOrEmpty())
            return form
        val signedData = network.listener(signData, signValidateResult)
        if (signedData != null)
            GxFormExtension.setParam(form, GxFormParamKeyForm.SIGN, json.encodeToString(signedData))
        return form
    }

}

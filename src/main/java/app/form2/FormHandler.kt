/*
 * Serves the base form contract by sending calc and change requests through a lazily built
 * AppViewModel, and possible-value lookups straight to the form API. After calc or change, a
 * success whose form is marked ready triggers the ready step, which prefers the onReady callback
 * over the API's ready call. Errors from the ready step are caught rather than thrown.
 */
package app.form2

import app.util2.ResultWrapper
import app.runtime.GxResult
import app.runtime.GxSessionClient
import app.runtime.ScopedViewModel
import app.runtime.Success
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.isSimple
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldType
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.dsl.GxDslExtensions.isParamOrDefault
import ru.sellenex.app.api.IGxBaseForm
import ru.sellenex.app.api.IGxForm

class FormHandler(
    private val iGxFormApi: IGxForm,
    val network: GxSessionClient,
    private val onReady: (() -> Unit)?
) : ScopedViewModel(), IGxBaseForm<GxResult<GxForm>, GxResult<List<GxPossibleValue>>> {
    /** The form api this handler calls (TaskDispatcher's else-case builds a FormSigner from it). */
    val api: IGxForm get() = iGxFormApi

    /** Runs after FormViewModel has handled an action that leaves the form (a route or a way back); nothing sets one yet. */
    var onActionHandled: (() -> Unit)? = null

    /**
     * Built on the first calc or change and reused afterwards.
     */
    private val networkLazy = lazy { AppViewModel(iGxFormApi, network) }

    private suspend fun runCalc(form: GxForm, id: String?): GxResult<GxForm> {
        val result = networkLazy.value.signForm(id, form)
        // ready is nullable, so only an explicit true triggers runReady; the result is returned
        // either way.
        if (result is Success<GxForm> && result.value.ready == true) {
            runReady(result.value)
        }
        return result
    }

    private suspend fun runChange(form: GxForm, field: GxFormField?): GxResult<GxForm> {
        // A null field yields false.
        val editWithFile = field?.isParamOrDefault(GxFormParamKeyField.EDIT_WITH_FILE, false) ?: false
        val simple = form.isSimple()
        // File fields not edited with a file, lists and calculable fields go through calc
        val result = if (
            field == null || simple ||
            (field.type != GxFormFieldType.FILE || editWithFile) &&
            field.type != GxFormFieldType.LIST &&
            !field.isParamOrDefault(GxFormParamKeyField.CALCULABLE, false)
        ) {
            // A TEXT field on a non-simple form with neither param set lands here, while a LIST
            // field on the same form is signed instead.
            networkLazy.value.changeField(form, field, 0, 0)
        } else {
            // field is non-null here, because a null field takes the first branch.
            networkLazy.value.signForm(field.id, form)
        }
        if (result is Success<GxForm> && result.value.ready == true) {
            runReady(result.value)
        }
        return result
    }

    private suspend fun runReady(form: GxForm) {
        // A local callback replaces the API's ready call
        val callback = onReady
        if (callback != null) {
            // A throwing callback is swallowed, and the API's ready is still skipped.
            runCatching { callback() }
            return
        }
        runCatching { iGxFormApi.ready(form) }
    }

    private suspend fun runPossibleValues(
        dataId: String,
        id: String,
        value: String,
        search: String
    ) = ResultWrapper.toGxResult(runCatching {
        // A thrown exception is captured and handed to ResultWrapper.toGxResult rather than
        // reaching the caller.
        iGxFormApi.getPossibleValues(dataId, id, value, search)
    })

    override suspend fun calc(form: GxForm, fieldId: String?): GxResult<GxForm> = runCalc(form, fieldId)

    override suspend fun change(form: GxForm, clickedField: GxFormField?): GxResult<GxForm> {
        return runChange(form, clickedField)
    }

    /**
     * Arguments are forwarded by position, so dataName becomes the API's id and pid its value.
     */
    override suspend fun getPossibleValues(dataId: String, dataName: String, pid: String, search: String) =
        runPossibleValues(dataId, dataName, pid, search)

    /**
     * Skips the success and ready checks that calc and change apply.
     */
    override suspend fun ready(form: GxForm) = runReady(form)
}

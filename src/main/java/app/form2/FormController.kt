package app.form2

import android.content.Context
import app.debug.createLogger
import app.runtime.ActionKind
import app.runtime.AppRequest
import app.runtime.GxFormCallbacks
import app.runtime.GxFormViewModel
import app.runtime.GxResult
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxPossibleValue

/**
 * The form controller (CalculatorHolder) of one state's session, as showForm gets it from its state screen: it holds
 * the session's FormViewModel, which a form action reaches (a FormActionKey, its tag or the field's id as the action),
 * and the handler's change, which a field's change reaches (an OnChangeEvent); a calculated form comes back through the session's callbacks and becomes the session's form
 * ([GxFormViewModel.network]), which the screen draws again.
 */
class FormController(
    context: Context,
    localNavigation: AppRequest,
    private val stateSession: GxFormViewModel,
    handler: FormHandler,
) : CalculatorHolder {

    val viewModel = FormViewModel(context, localNavigation, stateSession, handler)

    private val calculation = object : CalculatorHolder.Calculation {
        override val state = viewModel.state
    }

    override val calculator: CalculatorHolder.Calculation = calculation
    override val simpleCalculator: CalculatorHolder.Calculation = calculation

    /**
     * Only a form's documents need the session's file client (FormBackgroundViewModel.openUrl/openDocument, reached only
     * from the left-out lowered body); the tree's file client is the session's GxSessionClient (its httpClient, its
     * GxFileDownloader, sendFormRequest), which app.download.FileDownloader does not name yet.
     */
    override val sessionState: CalculatorHolder.Session
        get() = throw UnsupportedOperationException("no file client for a form session")

    init {
        stateSession.callbacks = object : GxFormCallbacks {
            @Suppress("UNCHECKED_CAST")
            override suspend fun onResult(kind: ActionKind, result: GxResult<*>) =
                stateSession.network.updateState(result as GxResult<GxForm>, null, false)

            override suspend fun onError(error: Throwable) = createLogger(this).logError("form action", error)
        }
    }

    override fun runAction(context: Context, isRemote: Boolean, tag: String?, form: GxForm) =
        viewModel.launchAction(context, isRemote, tag, form)

    override fun reset() {
        viewModel.scope.launch { viewModel.formStateHolder.dismiss() }
    }

    /**
     * An action (FormActionKey, from FormBackgroundViewModel) goes to FormViewModel; a field's change (OnChangeEvent) runs
     * the handler's change, whose result the session shows as a calculated one does.
     */
    override fun dispatch(event: FormEvent) {
        if (event is FormActionKey) viewModel.emitFormAction(event.form, false, event.field, event.tag)
        if (event is OnChangeEvent) viewModel.scope.launch { viewModel.runCalculation(ActionKind.Change, viewModel.calculator.change(event.form, event.field)) }
    }

    override suspend fun findPossibleObjects(formId: String, fieldId: String, valueId: String?, text: String): List<GxPossibleValue> =
        viewModel.searchResults(formId, fieldId, valueId.orEmpty(), text)
}

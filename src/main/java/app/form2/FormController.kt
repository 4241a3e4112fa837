package app.form2

import android.content.Context
import app.actions.ViewModelBase
import app.runtime.EmptyState
import app.runtime.GxFormViewModel
import app.runtime.GxResult
import app.runtime.valueOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxPossibleValue

/**
 * The form controller (CalculatorHolder) of one state's session, as showForm gets it from its state screen: a field's
 * change or a form action recalculates the form with [handler] on the server, and the result becomes the session's form
 * ([GxFormViewModel.network]), which the screen draws again.
 */
class FormController(
    private val stateSession: GxFormViewModel,
    private val handler: FormHandler,
) : ViewModelBase(6), CalculatorHolder {

    private class State : CalculatorHolder.Calculation {
        override val state = MutableStateFlow<GxResult<*>>(EmptyState())
    }

    override val calculator: CalculatorHolder.Calculation = State()
    override val simpleCalculator: CalculatorHolder.Calculation = State()

    /** Only a form's documents need the session's file client, and no class of the tree gives one yet. */
    override val sessionState: CalculatorHolder.Session
        get() = throw UnsupportedOperationException("no file client for a form session")

    override fun runAction(context: Context, isRemote: Boolean, tag: String?, form: GxForm) = calculate(form, tag)

    override fun reset() {
        (calculator.state as MutableStateFlow).value = EmptyState()
    }

    /** A field's change (FormActionKey, from FormBackgroundViewModel) recalculates the form for that field. */
    override fun dispatch(event: FormEvent) {
        if (event is FormActionKey) calculate(event.form, event.tag ?: event.field?.id)
    }

    override suspend fun findPossibleObjects(formId: String, fieldId: String, valueId: String?, text: String): List<GxPossibleValue> =
        handler.getPossibleValues(formId, fieldId, valueId.orEmpty(), text).valueOrNull().orEmpty()

    private fun calculate(form: GxForm, fieldId: String?) {
        scope.launch(Dispatchers.IO) {
            val result = handler.calc(form, fieldId)
            (calculator.state as MutableStateFlow).value = result
            stateSession.network.updateState(result, null, false)
        }
    }
}

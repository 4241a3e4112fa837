package app.form2

import app.download.FileDownloader
import app.runtime.GxResult
import kotlinx.coroutines.flow.StateFlow
import ru.sellenex.api.form.GxPossibleValue

/**
 * The form's controller as a form's views reach it (FormBackgroundViewModel, ValueCollector 5):
 * its two calculations (simple forms use [simpleCalculator]), the session's file client, the
 * events it handles and the server's value suggestions for a field.
 */
interface CalculatorHolder {
    val calculator: Calculation
    val simpleCalculator: Calculation
    val sessionState: Session

    /** Runs a form action (a button's tag, "confirm" …) on [form], on the server when [isRemote]. */
    fun runAction(context: android.content.Context, isRemote: Boolean, tag: String?, form: ru.sellenex.api.form.GxForm)

    /** Resets what the controller shows back to the form (ViewResetCallback). */
    fun reset()

    /** Hands a form event (a field change, an attachment, a route) to the controller. */
    fun dispatch(event: FormEvent)

    /** The values the server suggests for a field from the text typed so far. */
    suspend fun findPossibleObjects(formId: String, fieldId: String, valueId: String?, text: String): List<GxPossibleValue>

    /** One calculation of the form: its current result. */
    interface Calculation {
        val state: StateFlow<GxResult<*>>
    }

    /** The form session: its file client. */
    interface Session {
        val client: FileDownloader
    }
}

package app.form3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import ru.sellenex.api.form.GxActionFilling

/** The form's buttons, called from the lowered field lambdas (Java) with the composer and changed flags. */
object ButtonComponents {
    /**
     * An action field's button (ActionButtonLambda): [label], or [placeholder] when there is none, in the button its
     * [filling] names; [onClick] runs the action. Hidden unless [visible]; disabled while [pressed] (the action runs, or its field is disabled).
     */
    @JvmStatic
    @Composable
    fun ActionButton(
        label: String?, hint: String?, description: String?, required: Boolean, placeholder: String?,
        filling: GxActionFilling?, checked: Boolean?, visible: Boolean, onClick: () -> Unit, pressed: Boolean,
        modifier: Modifier, style: ComposableLambda?,
    ) {
        if (!visible) return
        val text: @Composable () -> Unit = { Text(label ?: placeholder.orEmpty()) }
        val buttonModifier = modifier.fillMaxWidth()
        when (filling) {
            GxActionFilling.OUTLINED -> OutlinedButton(onClick, buttonModifier, enabled = !pressed) { text() }
            GxActionFilling.TEXT -> TextButton(onClick, buttonModifier, enabled = !pressed) { text() }
            else -> Button(onClick, buttonModifier, enabled = !pressed) { text() }
        }
    }
}

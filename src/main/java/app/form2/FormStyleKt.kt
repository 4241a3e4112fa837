/*
 * Renders a form from the session's network state flow, choosing the output by state. A Success
 * value is cast to GxForm, turned into a GxFormParted model and drawn by FormUi.FormBody inside a
 * saveable state scope keyed by the session key, followed by FormUi.FormEffects. Loading and
 * EmptyState show short placeholder messages only after an effect has set a flag, and Failure
 * shows an error message built from its throwable.
 */
package app.form2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import app.debug.createLogger
import app.runtime.EmptyState
import app.runtime.Failure
import app.runtime.GxFormViewModel
import app.runtime.Loading
import app.runtime.Success
import app.ui.components.MessageComposables
import app.upload.DrawerAction
import app.theme.AppTheme
import app.util2.ErrorMessages
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxStateDestination

private val logTagLogger = createLogger(3, "UIGxFormShow")

@Composable
fun showForm(
    stateDestination: GxStateDestination,
    stateSession: GxFormViewModel,
    mediaLib: DrawerAction,
    calculatorHolder: CalculatorHolder,
    stateHolder: SaveableStateHolder,
    modifier: Modifier = Modifier.padding(
        horizontal = AppTheme.localDimensions.current.spacing.horizontal,
        vertical = AppTheme.localDimensions.current.spacing.vertical,
    ),
    shape: Shape = RectangleShape,
    backgroundColor: Color,
    textColor: Color = contentColorFor(backgroundColor),
    elevation: Float = 0f,
    strokeWidth: Float = 0f,
    onResult: @Composable () -> Unit = FormUi.defaultResult,
) {
    // Recomposes on every emission, so each branch below follows the latest state.
    val stateFlow = stateSession.network.state.collectAsState()
    // Placeholders for the loading and empty states are only shown once this flag is set
    val showPlaceholder = remember { mutableStateOf(false) }

    // Keyed on the state value, so the flag is recomputed after each change; because it is set
    // inside an effect, the first frame of a Loading or EmptyState shows nothing, and the
    // placeholder only appears on the recomposition that follows.
    LaunchedEffect(stateFlow.value) {
        showPlaceholder.value = stateFlow.value !is Success<*>
    }

    val stateResult = stateFlow.value

    if (stateResult is Success<*>) {
        val form = stateResult.value as GxForm
        // Holds the current session key; the SaveableStateProvider below uses it so each key keeps
        // its own saved UI state.
        val stateKey = remember(stateSession.key) { stateSession.key }
        val formText = form.toString()
        val sessionName = stateSession.path
        // The model is rebuilt only when the form's text, the key or the session path changes;
        // because the form's text is used as a key, a new form with equal text reuses the old
        // model.
        val model = remember(formText, stateKey, sessionName) {
            AppConfigLambda(4)(form) as GxFormParted
        }
        stateHolder.SaveableStateProvider(stateKey) {
            FormUi.FormBody(
                stateKey,
                calculatorHolder,
                stateSession,
                stateDestination,
                mediaLib,
                model,
                modifier,
                shape,
                backgroundColor,
                textColor,
                elevation,
                strokeWidth,
                onResult,
            )
        }
        // Effects are composed alongside the body only while the state is Success.
        FormUi.FormEffects(calculatorHolder, stateSession, mediaLib, backgroundColor)
    }

    if (stateResult is Loading<*>) {
        if (showPlaceholder.value) {
            MessageComposables.showMessage("-")
        }
    }

    if (stateResult is EmptyState) {
        if (showPlaceholder.value) {
            MessageComposables.showMessage("\ud83e\uddd0")
        }
    }

    if (stateResult is Failure) {
        // Unlike Loading and EmptyState, Failure does not wait for the placeholder flag and is
        // shown at once.
        MessageComposables.showMessage(ErrorMessages.of(stateResult.throwable))
    }
}

/*
 * Starts a form-field coroutine on click. invoke reads the current state from the GxSessionClient
 * at click time and launches a SwitchingSuspendLambda for the form id and field id in that state's
 * scope.
 */
package app.form3

import app.flow.coroutines.SwitchingSuspendLambda
import app.runtime.GxSessionClient
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField

class LaunchFormAction(
    private val viewModel: GxSessionClient,
    private val submitBundle: GxForm,
    private val field: GxFormField,
    private val second: Int,
) : () -> Unit {
    override fun invoke() {
        when (second) {
            0 -> {
                val state = viewModel.getState()
                val formId = submitBundle.id
                val fieldId = field.id
                // launch returns at once, so the click returns before the block runs. The lambda
                // receives the state read just above, not one captured at construction.
                state.scope.launch(block = SwitchingSuspendLambda(formId, fieldId, state, null, 13))
            }

            else -> {
                val state = viewModel.getState()
                val formId = submitBundle.id
                val fieldId = field.id
                state.scope.launch(block = SwitchingSuspendLambda(formId, fieldId, state, null, 13))
            }
        }
    }
}

/*
 * Composes one form field by hand-driving the Composer. It reads the field's error parameter and
 * remembers its change watcher. It collects the background and enabled flows and derives
 * canProcess from them. It then builds a floating label and passes everything, with a remapped
 * changed mask, to renderFieldByType.
 */
package app.form2

import u2.*
import app.compose.lambda.rememberOrUpdate
import app.compose.runtime.Composer
import app.compose.runtime.ComposerEmpty2
import app.compose.runtime.collectAsState
import app.compose.runtime.rememberState
import app.compose.ui.Modifier
import app.formparams.getFieldParamValue
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField

class FormFieldComposable(
    private val viewModel: FormBackgroundViewModel,
    private val field: GxFormField,
    private val formState: FormFieldViewModel,
    private val form: GxForm,
    private val readOnly: Boolean,
    private val enabled: Boolean,
    private val onValueChange: (Any?) -> Unit
) {

    operator fun invoke(
        scope: Any?,
        newModifier: Modifier,
        composer: Composer,
        changed: Int
    ) {
        val dispatcher = viewModel.dispatcher
        val errorMessage = field.getFieldParamValue(GxFormParamKeyField.ERROR, composer)

        val watcher = rememberState(formState.changeWatcher, false, null, composer, 48, 2)
        val bgState = collectAsState(viewModel.backgroundState, composer, 0)
        val enableState = collectAsState(formState.enabledState, composer, 0)
        val bgValue: Boolean = bgState.value
        val enableValue: Boolean = enableState.value
        // Recomputed only when one of both flags changes
        val changedAny = composer.changed(bgValue) or composer.changed(enableValue)
        // The Composer slot caches canProcess between recompositions.
        var remembered = composer.rememberedValue()
        // The EMPTY check covers the first composition, when nothing is stored yet. Example:
        // enabled true and background false gives true. If background turns true, the changed flag
        // forces a recompute to false.
        if (changedAny || remembered === ComposerEmpty2.EMPTY) {
            remembered = enableState.value && !bgState.value
            composer.updateRememberedValue(remembered)
        }
        val canProcess = remembered as Boolean
        // The background flag is read fresh every time rather than taken from the cached slot.
        val isBgProcessing = bgState.value

        val fieldFloatingLabel = rememberOrUpdate(
            -1874561105,
            FormFieldLabel(field, errorMessage, canProcess, viewModel, watcher),
            composer
        )

        renderFieldByType(
            scope = scope,
            form = form,
            field = field,
            dispatcher = dispatcher,
            readOnly = readOnly,
            isBgProcessing = isBgProcessing,
            viewModel = viewModel,
            formState = formState,
            modifier = newModifier,
            enabled = enabled,
            canProcess = canProcess,
            fieldFloatingLabel = fieldFloatingLabel,
            onValueChange = onValueChange,
            composer = composer,
            changed = ((changed and 0xE) or (changed shl 21 and 0xE000000)),
        )
    }
}

/*
 * Builds a composable wrapper that shows an ActionMenu and routes its dismissal to
 * calculatorHolder.dismissMenu with the given model and keepSelection flag.
 */
package app.form2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.menu.ActionMenu

internal fun formActionMenu(
    expanded: Boolean,
    calculatorHolder: CalculatorHolder,
    model: FormModel,
    keepSelection: Boolean,
    modifier: Modifier,
): @Composable (call: @Composable ColumnScope.(Modifier) -> Unit) -> Unit = { call ->
    val onDismiss: () -> Unit = remember(calculatorHolder, model, keepSelection) {
        { calculatorHolder.dismissMenu(model, keepSelection) }
    }
    ActionMenu(expanded, onDismiss, modifier, null, null) {
        // The caller's content gets a plain Modifier; the modifier parameter is applied only to
        // the menu itself.
        call(Modifier)
    }
}

/*
 * Renders one of two composables from six untyped captured values plus a State, casting them by
 * mode. Mode 0 treats them as form objects, builds a remembered HeaderCallback and draws a field
 * group inside a LazyItemScope. Any other mode treats them as screen objects and picks a screen
 * from the DisplayMode ordinal. Callers must pass the values in the slot order each branch
 * expects, or the casts throw ClassCastException.
 */
package app.form2

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui5.Orientation as DisplayMode
import androidx.compose.runtime.saveable.SaveableStateHolder as LayoutInfo
import app.ui5.showMainContent as PrimaryScreen
import app.ui5.UIScaffold as SecondaryScreen
import app.runtime.GxFormViewModel as FormSession
import app.runtime.AppRequest as FormStore
import app.upload.DrawerAction as WindowInfo
import ru.sellenex.api.form.GxApp

// Composable content shared by two call sites; mode decides how the captured values are read.
class StickyHeaderContent(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val state: State<*>,
    private val mode: Int
) {

    @Composable
    operator fun invoke(
        scope: Any?,
        argument: Any?
    ) {
        // Every mode other than 0 takes the second branch. Argument is unused in mode 0, and scope
        // is unused in the other modes.
        when (mode) {
            0 -> {
                val menu = first as CalculatorHolder
                val background = second as GxFormParted
                val viewModel = third as FormBackgroundViewModel
                val label = fourth as String
                val items = fifth as List<*>
                val context = sixth as Context
                // The value is read through the State, so recomposition follows its changes. A
                // null value is passed on unchanged.
                val value = state.value as String?
                val onAction = remember(menu, context, background) {
                    // Rebuilt only when menu, context or background changes. Recompositions that
                    // only change value, label or items reuse the same callback.
                    HeaderCallback(background, menu, context, 0)
                }
                (scope as LazyItemScope).renderFieldGroup(
                    menu,
                    background,
                    viewModel,
                    value,
                    label,
                    items,
                    onAction,
                    null
                )
            }
            else -> {
                val displayMode = first as DisplayMode
                val app = second as GxApp
                val store = third as FormStore
                val session = fourth as FormSession
                val window = fifth as WindowInfo
                val layout = sixth as LayoutInfo
                @Suppress("UNCHECKED_CAST")
                val onBack = argument as () -> Unit
                // Ordinal 0 shows PrimaryScreen and ordinal 1 shows SecondaryScreen. Any further
                // enum entry throws NoWhenBranchMatchedException.
                when (displayMode.ordinal) {
                    0 -> PrimaryScreen(
                        mediaLib = window,
                        stateHolder = layout,
                        modifier = Modifier,
                        badge = (state.value as Map<String, Int>?).orEmpty(),
                        onHeaderClick = onBack,
                        appSession = store,
                        gxStateSession = session,
                        app = app
                    )
                    // This badge cast uses Any? values, where PrimaryScreen's uses Int. In both
                    // cases a null state value becomes an empty map.
                    1 -> SecondaryScreen(
                        mediaLib = window,
                        stateHolder = layout,
                        modifier = Modifier,
                        badge = (state.value as Map<String, Any?>?).orEmpty(),
                        onAction = onBack,
                        appSession = store,
                        gxStateSession = session,
                        app = app
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}

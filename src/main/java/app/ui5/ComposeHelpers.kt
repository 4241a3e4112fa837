package app.ui5

import ru.sellenex.api.form.GxState

// Declarations of types bt.FormLambda kind 17 names (a case nothing in the tree calls); only what
// the case uses, no behaviour.

/** The lowered content of one navigation item (kind 17); its body is not in the tree. */
class NavItemContent(
    val selected: Boolean,
    val rootNodeBuilder: Function1<*, *>,
    val item: GxState,
    val supportedPages: Map<*, *>,
)

// Names the lowered ScreenContent (bottom sheet and regular screen content) uses.

/** The empty modifier the lowered content starts its chains from. */
object Modifiers {
    @JvmField val empty: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
}

/** The composition locals the lowered content reads: the focus manager. */
object CompositionLocals {
    @JvmField val focus = androidx.compose.ui.platform.LocalFocusManager
}

/** Effects in the lowered call form: LaunchedEffect([key], [block]). */
object Effects {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun launchWithKey(key: Any?, block: Function2<*, *, *>, composer: androidx.compose.runtime.Composer) {
        val content: @androidx.compose.runtime.Composable () -> Unit = {
            androidx.compose.runtime.LaunchedEffect(key, block as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        }
        (content as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }
}

/**
 * The bottom sheet's effect (ScreenContent kind 1, kind 20 here): when the sheet's screen (its
 * title) changes, the focus left in the previous screen is cleared.
 */
class SuspendAction(
    private val focus: androidx.compose.ui.focus.FocusManager,
    completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Int
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        focus.clearFocus()
    }
}

/** A state screen's title: its state's. */
val app.runtime.GxFormViewModel.title: String get() = gxState.title

// Named only by the uncalled LazyItemContent (a state's chip in a lazy row of states).

/** The chip's click: opens [state] through [onClick]. */
class FormComposables(private val onClick: kotlin.jvm.functions.Function1<GxState, Unit>, private val state: GxState, private val kind: Int) : () -> Unit {
    override fun invoke() = onClick(state)
}

/** The chip's label: the state's title. */
class LazyItemText(private val state: GxState, private val params: Map<String?, Any?>, private val kind: Int) :
    (androidx.compose.runtime.Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        val content: @androidx.compose.runtime.Composable () -> Unit = { androidx.compose.material3.Text(state.title) }
        (content as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }
}

/** The chip's trailing icon: the state's icon. */
class LazyItemAction(private val state: GxState, private val kind: Int) : (androidx.compose.runtime.Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        val content: @androidx.compose.runtime.Composable () -> Unit = { drawMenuIcon(null, state.icon) }
        (content as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }
}

/** Material 3 chips in the lowered call form LazyItemContent uses. */
object Ui5Chips {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun SelectableChip(
        enabled: Boolean,
        onClick: Function0<*>,
        label: Any?,
        leadingIcon: Any?,
        selected: Boolean,
        trailingIcon: Any?,
        unused: Boolean,
        modifier: androidx.compose.ui.Modifier?,
        composer: androidx.compose.runtime.Composer,
        changed: Int
    ) {
        val content: @androidx.compose.runtime.Composable () -> Unit = {
            androidx.compose.material3.FilterChip(
                selected = selected,
                onClick = { onClick() },
                label = label as @androidx.compose.runtime.Composable () -> Unit,
                modifier = modifier ?: androidx.compose.ui.Modifier,
                enabled = enabled,
                leadingIcon = leadingIcon as (@androidx.compose.runtime.Composable () -> Unit)?,
                trailingIcon = trailingIcon as (@androidx.compose.runtime.Composable () -> Unit)?
            )
        }
        (content as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }
}

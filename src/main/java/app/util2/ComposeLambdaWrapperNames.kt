package app.util2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

// Named only by the uncalled kinds 2 and 5 of app.coroutine.ComposeLambdaWrapper (a form's
// description column, the bottom bar's items): declared minimally, only what they use.

object ComposeStates {
    external fun update(value: Any?, setter: Any?, composer: Composer)

    external fun collect(flow: Any?, composer: Composer, changed: Int): State<*>
}

object NavigationItem {
    external fun render(scope: Any?, selected: Boolean, onClick: Function0<Unit>, icon: Any?, modifier: Modifier?, label: Any?, alwaysShowLabel: Boolean, colors: Any?, composer: Composer, changed: Int)
}

class StateSelectLambda(val onSelect: Any?, val state: Any?, val kind: Int)

class StateTabLambda(val state: Any?, val icons: Any?, val kind: Int) : Function<Unit>

class AppRootLambda(val state: Any?, val kind: Int) : Function<Unit>

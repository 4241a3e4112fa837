package appscreens

import androidx.compose.runtime.Composer
import app.runtime.AppRequest
import appstate.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.AppNavigator
import overlay.OverlayState
import ru.sellenex.api.form.GxApp

// Named only by the uncalled cases of app.cart.ScreenLambda (its live cases are 2 and 15), declared
// minimally: only the members those cases use; `external` where a body
// is not known.

/** How the app's screens are shown (FormFragment hands case 2 its ScreenMode). */
typealias NavigationActions = state.ScreenMode

object AppScreens {
    @JvmStatic
    external fun appContent(app: GxApp, viewModel: AppRequest, navigator: AppNavigator, config: AppConfig, actions: NavigationActions, extra: Any?, composer: Composer, changed: Int)

    @JvmStatic
    external fun appFrame(viewModel: AppRequest, navigator: AppNavigator, config: AppConfig, overlay: OverlayState, composer: Composer, changed: Int)
}

object AppScreenParts {
    @JvmStatic
    external fun errorScreen(label: String, viewModel: AppRequest, error: Throwable, composer: Composer, changed: Int)

    @JvmStatic
    external fun menuScreen(onSelect: Function1<*, *>, viewModel: AppRequest, items: List<*>, icons: Map<*, *>, composer: Composer, changed: Int)

    /** The retry button's label content. */
    lateinit var retryText: Any

    /** The back button's label content. */
    lateinit var backText: Any
}

/** The back button's click (case 13): [onBack] runs in [scope]. */
class ScopeActionLambda(private val scope: CoroutineScope, private val onBack: Function0<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        scope.launch { onBack() }
    }
}

package formui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import app.runtime.AppRequest
import appstate.AppConfig
import composelambda.LambdaContent
import kotlinx.coroutines.CoroutineScope
import navigation.AppNavigator
import ru.sellenex.api.form.GxStateDestination

// Named only by the uncalled cases of app.cart.ScreenLambda (its live cases are 2 and 15), declared
// minimally: only the members those cases use; `external` where a body
// is not known.

typealias FormCallbacks = app.callbacks.FormCallbacks

interface FormModel

interface FormScreenState

interface HeaderStyle

/** The retry button's click of case 13 (kind 3). */
class FormLambda(val scope: CoroutineScope, val viewModel: AppRequest, val kind: Int) : () -> Unit {
    external override fun invoke()
}

object FormScreens {
    /** The default top bar content. */
    lateinit var defaultTopBar: LambdaContent

    @JvmStatic
    external fun formScreen(
        scope: BoxScope, state: FormScreenState, config: AppConfig, destination: GxStateDestination, navigator: AppNavigator,
        callbacks: FormCallbacks, header: Any?, footer: Any?, containerColor: Long, contentColor: Long, topPadding: Float,
        bottomPadding: Float, topBar: LambdaContent, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    )

    @JvmStatic
    external fun formHeader(title: String, style: HeaderStyle, subtitle: String, onClick: Function0<*>, composer: Composer, changed: Int)
}

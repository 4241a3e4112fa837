/*
 * Launches a coroutine in scope that navigates to the GxState's route through routeNavigation.
 * Both kind values take the same path. invoke returns as soon as the coroutine is launched,
 * without waiting for navigation.
 */
package app.ui5

import android.content.Context
import app.runtime.AppRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1
import ru.sellenex.api.form.GxState

class GxStateLauncher(
    @JvmField val scope: CoroutineScope,
    @JvmField val navigator: AppRequest,
    @JvmField val context: Context?,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {
    override operator fun invoke(p1: Any?) {
        // Any argument other than a GxState throws a ClassCastException here, before anything is
        // launched.
        val state = p1 as GxState
        when (kind) {
            0 -> scope.launch {
                routeNavigation(navigator, context, state)
            }
            else -> scope.launch {
                routeNavigation(navigator, context, state)
            }
        }
    }
}

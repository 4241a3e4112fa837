/*
 * Suspends only through navigator.navigateTo, passing the state's route and the context, which may
 * be null.
 */
package app.ui5

import android.content.Context
import app.runtime.AppRequest
import ru.sellenex.api.form.GxState

suspend fun routeNavigation(
    navigator: AppRequest,
    context: Context?,
    state: GxState,
) {
    navigator.navigateTo(context, state.route)
}

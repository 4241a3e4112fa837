/*
 * Suspend callback that navigates to the form's deep link through the host fragment's activity. It
 * does nothing once the fragment has no activity.
 */
package app.form

import app.runtime.NavigationHandler
import ru.sellenex.api.form.GxApp

class LaunchDeepLinkLambda(private val host: FormFragment, private val api: ApiDefault) :
    suspend (GxApp, NavigationHandler) -> Unit {
    override suspend operator fun invoke(app: GxApp, handler: NavigationHandler) {
        host.activity?.let { handler.navigateTo(it, api.deepLink) }
    }
}

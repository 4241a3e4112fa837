package app.runtime

import android.content.Context
import app.util.isRemoteUrl
import app.dialog2.UiHelper
import ru.sellenex.api.form.GxFormDsl
import ru.sellenex.api.form.GxStateParamKey
import ru.sellenex.api.form.dsl.GxDslStateExt

interface NavigationHandler : ConnectionSource {

    /** The connection (session controller) of the form app. */
    val connection: app.connection.ConnectionHolder

    /** Opens [url] (a route of the app, a remote link or an external_ link); false when nothing took it. */
    suspend fun navigateTo(context: Context?, url: String?): Boolean

    /** Steps back to the previous screen; false when there is none. */
    suspend fun syncSession(): Boolean

    suspend fun navigate(
        context: Context,
        screenViewModel: GxFormViewModel,
        route: String,
    ) {
        val routeIsUrl = route.isRemoteUrl()
        // Some screens must call their API before leaving them
        val loadScreenFirst = !routeIsUrl && with(GxDslStateExt) {
            screenViewModel.state.isParamOrDefault(GxStateParamKey.CALL_API_BEFORE_ROUTE, false)
        }
        if (loadScreenFirst) {
            loadForm(screenViewModel)
        }
        when {
            // Checked first, so a back route wins over the URL case.
            with(GxFormDsl) { route.isRouteToLastBackstack() } -> {
                syncSession()
            }

            routeIsUrl -> {
                UiHelper.openLink(context, route)
            }

            else -> {

                val hasIntoForm = navigateTo(
                    context = context, url = route
                )
                RuntimeLog.instance.debug("navigate $route $hasIntoForm")
                // False means no form took the route.
                if (!hasIntoForm) {
                    screenViewModel.network.onRouteNotHandled()
                }
            }
        }
    }

    suspend fun loadForm(screenViewModel: GxFormViewModel) {
        val api = screenViewModel.state.api
        val params = screenViewModel.params
        // Failures, including a client that is not AppSessionController, are emitted as a result
        // rather than thrown, so navigation still proceeds.
        runCatching {
            (connection.client as AppSessionController).api(
                name = api,
                params = params,
            )
        }.let { screenViewModel.network.showResult(it) }
    }
}

/*
 * Navigates a request only when its controller's form state holds a success value, toggling the
 * inherited loading flag around the navigate call.
 */
package app.form2

import android.content.Context
import app.runtime.AppRequest
import app.runtime.AppSessionController
import app.runtime.GxFormViewModel
import app.runtime.NavigationHandler

class AppSessionLoader(private val stateSession: GxFormViewModel) : LoadingStateHolder() {

    suspend fun loadApp(request: AppRequest?, context: Context, controller: String?) {
        val appRequest = request ?: return
        // Only navigate once the app has been loaded
        if ((appRequest.formInterface.controller as AppSessionController).formStateFlow.value.asSuccess()?.value == null) return

        setLoading(true)
        // Errors, including a null controller, are swallowed, so loading is reset afterwards.
        runCatching { appRequest.navigate(context, stateSession, controller!!) }
        setLoading(false)
    }
}

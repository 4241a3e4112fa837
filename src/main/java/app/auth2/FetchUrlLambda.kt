/*
 * Requests the URL held by a Complete with a GET through the shared HTTP client and ignores the
 * response. It then finishes the activity when the user is logged in with a session, and otherwise
 * closes the task and ends the process.
 */
package app.auth2

import com.telrotec.mobile.ui.AuthFragmentActivity
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import app.formui.HttpClientProvider
import app.util2.AppComponentAccess
import kotlin.system.exitProcess

internal class FetchUrlLambda(private val complete: Complete,
                     private val activity: AuthFragmentActivity
) {

    suspend fun fetch() {
        val client = HttpClientProvider.getClient()
        val builder = HttpRequestBuilder()
        builder.url(complete.url)
        builder.method = HttpMethod.Get
        // The response is discarded; if execute throws, the exception propagates and neither
        // branch below runs.
        HttpStatement(builder, client).execute()
        if (AppComponentAccess.of(activity).isLoggedIn()
            && AppComponentAccess.of(activity).session != null) {
            activity.finish()
        } else {
            // No usable session: close the task and terminate the process
            activity.finishAndRemoveTask()
            activity.moveTaskToBack(true)
            exitProcess(-1)
        }
    }
}

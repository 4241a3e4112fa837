package app.push

import android.util.Log
import app.formui.HttpClientProvider
import app.text2.CommonUtils
import app.util2.ObjectNames
import io.ktor.client.request.get
import io.ktor.client.request.url
import kotlinx.coroutines.CoroutineScope

/** Sends a GET request to the server's callback endpoint for the given (already encoded) callback value. */
internal suspend fun CoroutineScope.callbackRequest(callback: String, application: PushService) {
    // Any failure while reading the base URL ends the call quietly, before any request is sent.
    val prefix = runCatching {
        application.mobileApplication.session.presenter.settings.serverUrl + "/callback/"
    }.getOrNull() ?: return
    // The callback is appended as it is, so the caller must URL-encode it first.
    val url = CommonUtils.concatStrings(prefix, callback).toString()
    val response = HttpClientProvider.getClient().get {
        url(url)
    }
    // Only the status is logged. Exceptions from the request reach the calling coroutine.
    Log.d(ObjectNames.describeClass(this), "callback ${response.status}")
}

/*
 * Sends a request through Ktor's Send pipeline and follows HTTP redirects itself. The interceptor
 * sends the first call and takes the HttpClient from the plugin builder. processCall then loops
 * while the response status is a redirect, building each next request from the previous one with
 * the Location applied.
 */
package app.network2

import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.Send
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpResponseRedirectEvent
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.authority
import io.ktor.http.isSecure
import io.ktor.http.takeFrom

/**
 * enabled is passed on as allowHttpsDowngrade. When it is false, following stops at a redirect
 * from an https origin to plain http.
 */
internal class ProceedInterceptor(private val builder: ClientPluginBuilder<*>, val enabled: Boolean)  {

    suspend operator fun invoke(sender: Send.Sender, request: HttpRequestBuilder): HttpClientCall {
        val call = sender.proceed(request)
        // Get the HttpClient from our plugin instance
        val httpClient = builder.client
        return processCall(sender, enabled, request, call, httpClient)
    }
}

/**
 * Only 301, 302, 303, 307 and 308 are followed. Any other status, 300 and 304 included, ends the
 * loop.
 */
private val redirectStatuses = setOf(
    HttpStatusCode.MovedPermanently, HttpStatusCode.Found, HttpStatusCode.SeeOther,
    HttpStatusCode.TemporaryRedirect, HttpStatusCode.PermanentRedirect
)

/**
 * Follows the redirects of [origin] (Ktor's HttpRedirect): each Location is requested anew, an
 * https -> http step only when [allowHttpsDowngrade], Authorization dropped when the host changes.
 */
private suspend fun processCall(
    sender: Send.Sender, allowHttpsDowngrade: Boolean, request: HttpRequestBuilder,
    origin: HttpClientCall, client: HttpClient
): HttpClientCall {
    var call = origin
    var context = request
    // Protocol and authority are taken from the first request, not from each hop, so downgrades
    // and host changes are judged against the origin.
    val originProtocol = origin.request.url.protocol
    val originAuthority = origin.request.url.authority
    while (call.response.status in redirectStatuses) {
        // The event is raised for every redirect response, before its Location is checked, so
        // listeners also see the hop that ends the loop.
        client.monitor.raise(HttpResponseRedirectEvent, call.response)
        // A redirect without a Location header is returned as the final call.
        val location = call.response.headers[HttpHeaders.Location] ?: return call
        val previous = context
        context = HttpRequestBuilder().apply {
            takeFrom(previous)
            // The old query parameters are cleared, so only the parameters in Location remain
            // after takeFrom. Method, body and other headers carry over from the previous request.
            url.parameters.clear()
            url.takeFrom(location)
            if (!allowHttpsDowngrade && originProtocol.isSecure() && !url.protocol.isSecure()) return call
            // Example: a hop from a.com to b.com drops Authorization, but a hop to a.com/other
            // keeps it.
            if (originAuthority != url.authority) headers.remove(HttpHeaders.Authorization)
        }
        call = sender.proceed(context)
    }
    return call
}

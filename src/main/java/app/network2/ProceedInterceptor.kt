package app.network2

import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.Send
import io.ktor.client.request.HttpRequestBuilder

internal class ProceedInterceptor(private val builder: ClientPluginBuilder<*>, val enabled: Boolean)  {

    /**
     * The request is sent first. processCall then gets the finished call together with the sender,
     * the request and the client.
     */
    suspend operator fun invoke(sender: Send.Sender, request: HttpRequestBuilder): HttpClientCall {
        val call = sender.proceed(request)
        // Get the HttpClient from our plugin instance
        val httpClient = builder.client
        return processCall(sender, enabled, request, call, httpClient)
    }
}

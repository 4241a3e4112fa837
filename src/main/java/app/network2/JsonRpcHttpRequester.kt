/*
 * Sends one JSON-RPC call as an HTTP POST and returns the response body as text. request builds
 * the headers and body, then posts through either the injected client or a client made for this
 * call and closed afterwards. It logs each call's outcome and duration, wraps transport failures
 * in RpcException and turns any non-200 status into ApiException.
 */
package app.network2

import app.error.ApiException
import io.ktor.client.HttpClient
import io.ktor.client.plugins.cookies.CookiesStorage
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.content.NullBody
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.InternalAPI
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.measureTimedValue
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import app.debug.createLogger

class JsonRpcHttpRequester(
    private val cookiesStorage: CookiesStorage?,
    private val endpoint: String,
    private val requestHeaders: () -> Map<String, String>,
    // When set, every request goes through this client instead of one made per request
    private val httpClient: HttpClient? = null,
) : IRequester.JsonRequester() {

    private val logger = createLogger(3, this)

    @OptIn(InternalAPI::class)
    override suspend fun request(
        timeout: Duration,
        body: String?,
        method: String?,
        idempotencyKey: String?,
    ): String {
        // An infinite timeout is sent to the server as the default one
        val requestTimeout = if (timeout == Duration.INFINITE) HttpSupport.timeoutMillis else timeout.inWholeMilliseconds
        val request = HttpRequestBuilder().apply {
            requestHeaders().forEach { (name, value) ->
                header(name, value)
            }
            method?.let { header("X-Rpc-Method", it) }
            // A 30-second timeout gives the header value "30000", and an infinite one gives
            // "60000".
            header("X-RequestTimeout", requestTimeout.toString())
            idempotencyKey?.let { header("Idempotency-Key", it) }
            contentType(ContentType.Application.Json)
            url(endpoint)
            if (body == null) {
                this.body = NullBody
                bodyType = typeInfo<String>()
            } else {
                this.body = body
                bodyType = typeInfo<String>()
            }
        }

        val timedResult = measureTimedValue {
            runCatching {
                // A per-call client gets the caller's timeout as its HttpTimeout, even when that
                // timeout is infinite, while the header above carries the substituted value.
                val client = httpClient ?: HttpSupport.createClient(cookiesStorage, timeout, block = {})
                try {
                    client.post(request)
                } finally {
                    // Only a per-call client is closed here, because an injected httpClient must
                    // stay open for later calls.
                    if (httpClient == null) { client.close(); client.engine.close() }
                }
            }
        }
        // Logged on success and on failure, with the exception or null. The time includes creating
        // and closing the client.
        method?.let {
            ActionJsonRpc.CallLogs.log(method, timedResult.value.exceptionOrNull(), timedResult.duration.inWholeMilliseconds)
        }
        val response = timedResult.value.onFailure {
            logger.logDebug("request: $method url: ${request.url} error: $it")
            // Cancellation is not wrapped, and getOrThrow then rethrows it unchanged so that
            // coroutine cancellation still propagates.
            if (it is CancellationException) return@onFailure
            throw RpcException(listOf("[${timedResult.duration}]: $method ${request.url}", it.toString()).joinToString("\n"))
        }.getOrThrow()

        // Any status other than 200, other 2xx codes included, is reported with its code and body
        // text.
        if (response.status != HttpStatusCode.OK) {
            throw ApiException(response.status.value, response.bodyAsText())
        }
        return response.bodyAsText()
    }
}

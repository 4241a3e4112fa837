/*
 * Builds Ktor clients on the OkHttp engine, sends Basic-auth GET requests and holds shared
 * timeout, retry and Accept-Encoding constants. createClient adds cookie handling and logging only
 * when they are asked for, then a request timeout, and runs the caller's block last so it can add
 * or override plugins.
 */
package app.network2

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.cookies.CookiesStorage
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.headers
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.util.encodeBase64
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.debug.createLogger

object HttpSupport {

    internal val logger = createLogger(3, this)

    /**
     * Equals 60 000 ms, which the JSON-RPC requester sends as its timeout header when its own
     * timeout is infinite.
     */
    val timeoutMillis: Long = 1.toDuration(DurationUnit.MINUTES).inWholeMilliseconds // 1 min
    private val connectionAcquireTimeoutMillis: Long = 20.toDuration(DurationUnit.SECONDS).inWholeMilliseconds // 20 sec
    val logLevel = LogLevel.NONE

    const val initialDelay = 1f
    const val jitterFactor = .9f
    const val maxRetries: Int = 3

    /** Accept-Encoding weights the form clients advertise (AppConfigLambda 27): gzip before deflate. */
    const val deflateQuality: Float = 0.9f
    const val gzipQuality: Float = 1.0f

    /**
     * GET, HEAD and OPTIONS are safe methods under HTTP, so repeating one does not change server
     * state.
     */
    val retryMethods = listOf(HttpMethod.Get, HttpMethod.Head, HttpMethod.Options)
    val retryStatusCodes = listOf(
        HttpStatusCode.RequestTimeout,
        HttpStatusCode.GatewayTimeout,
        HttpStatusCode.ServiceUnavailable,
        HttpStatusCode.BadGateway,
    )

    fun createClient(
        cookiesStorage: CookiesStorage?,
        timeout: Duration = Duration.INFINITE,
        block: HttpClientConfig<*>.() -> Unit = {},
    ) = HttpClient(OkHttp.create {}) {
        when {
            // With a null storage no HttpCookies plugin is installed here, so cookies are neither
            // kept nor sent unless block installs one.
            cookiesStorage != null -> install(HttpCookies) {
                storage = cookiesStorage
            }
        }

        when {
            // With logLevel fixed at NONE, this branch is skipped.
            logLevel != LogLevel.NONE -> install(Logging) {
                logger = Logger.DEFAULT
                level = logLevel
            }
        }
        // Duration.INFINITE converts to Long.MAX_VALUE milliseconds, and that is the value set
        // when no timeout is passed.
        install(HttpTimeout) {
            requestTimeoutMillis = timeout.inWholeMilliseconds
        }
        block.invoke(this)
    }

    suspend fun fetchWithBasicAuth(
        client: HttpClient,
        url: String,
        username: String,
        password: String
    ): HttpResponse {
        // The credentials are joined with a colon and Base64-encoded, so user "a" with password
        // "b" gives "Basic YTpi".
        val authorization = "Basic " + "$username:$password".encodeBase64()
        return client.prepareGet(url) {
            headers {
                append(HttpHeaders.Authorization, authorization)
            }
        }.execute()
    }
}

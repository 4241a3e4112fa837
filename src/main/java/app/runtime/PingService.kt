/*
 * Base for services that talk to one endpoint. JSON-RPC calls go through rpcClient, which is built
 * with the given cookie storage and per-request headers. A separate HTTP client on the same
 * storage checks reachability at a URL derived from the endpoint. Subclasses receive the theme
 * settings and the onReady callback.
 */
package app.runtime

import io.ktor.client.HttpClient
import io.ktor.client.plugins.cookies.CookiesStorage
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.request.get
import app.network2.HttpSupport
import app.network2.JsonRpcHttpRequester
import app.theme2.GxAppTheme
import ru.sellenex.api.form.GxForm
import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient

abstract class PingService(
    endpoint: String,
    storage: CookiesStorage?,
    protected val serviceSettings: GxAppTheme?,
    val requestHeaders: (() -> Map<String, String>),
    protected val onReady: (GxForm?) -> Unit,
) {

    protected val rpcClient = JsonRpcClient(
        JsonRpcHttpRequester(
            cookiesStorage = storage,
            endpoint = endpoint,
            requestHeaders = requestHeaders
        )
    )

    private val httpClient: HttpClient = HttpSupport.createClient(storage)

    /**
     * An endpoint ending in /api has that suffix replaced, so x/api becomes x/ok. Any other
     * endpoint gets /ok appended, so x becomes x/ok.
     */
    private val pingUrl: String = when {
        endpoint.endsWith("/api") -> {
            // Убираем "/api" и добавляем "/ok"
            val base = endpoint.substringBeforeLast("/api")
            "$base/ok"
        }
        else -> {
            // Базовый случай - добавляем "/ok"
            "$endpoint/ok"
        }
    }

    /**
     * Sends a single GET to pingUrl and returns the body text. The exchange is logged only when
     * the HttpSupport log level is not NONE.
     */
    suspend fun pingWithRetry(): String {
        val response = httpClient.get(pingUrl)

        val responseText = HttpResponseUtils.readBodyText(response)

        when (HttpSupport.logLevel) {
            LogLevel.NONE -> {}
            else -> {
                Logger.DEFAULT.log("PING SERVICE pingWithRetry $pingUrl $responseText")
            }
        }

        return responseText
    }

}

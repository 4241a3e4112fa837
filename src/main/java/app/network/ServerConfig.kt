/*
 * Holds the backend endpoint settings: built-in defaults for gateway version, client code and
 * region, each replaced at construction by a saved value when one exists, plus the URLs derived
 * from them. Construction blocks its thread on those reads. The API endpoint is created lazily on
 * first access to api.
 */
package app.network

import app.dispatch.TaskDispatcher
import app.runtime.GxEndpoint
import app.util2.loadSavedValue
import kotlinx.coroutines.runBlocking

class ServerConfig {
    val versionParts = "2.50.2".split(".")
    /**
     * "2.50.2" yields "2-50", and toInt drops any leading zeros.
     */
    val shortVersion = "${versionParts[0].toInt()}-${versionParts[1].toInt()}"
    val clientCode = "a5"
    val protocolVersion = "v1"
    
    var ggateVersion = shortVersion
    var appVersion = clientCode
    var region = "5"
    
    val apiLazy: Lazy<Any?> = lazy(TaskDispatcher(this, 23))

    val fileProviderAuthority = "com.telrotec.mobile.file.provider"

    init {
        // Stored endpoint settings override the built-in defaults
        ggateVersion = runBlocking {
            loadSavedValue("setEndpoint|ggateVersion") ?: shortVersion
        }
        appVersion = runBlocking {
            loadSavedValue("setEndpoint|appVersion") ?: clientCode
        }
        region = runBlocking {
            // region's initializer has already run by this point, so its own default "5" is the
            // fallback.
            loadSavedValue("setEndpoint|region") ?: region
        }
    }

    val api: GxEndpoint
        get() = apiLazy.value as GxEndpoint

    val serverUrl: String
        get() = withServer("https://rpc.backend.example:6443/ggate-" + ggateVersion)

    val bettaCardsUrl: String
        get() = serverUrl + "/messages/bettaCards"

    companion object {
        /** A stored "setEndpoint|server" (e.g. "http://127.0.0.1:8080") replaces scheme, host and port of every backend URL. */
        val server: String? by lazy { runBlocking { loadSavedValue("setEndpoint|server") }?.trimEnd('/') }

        @JvmStatic
        fun withServer(url: String): String = server?.let { url.replaceFirst(Regex("^[a-zA-Z]+://[^/?]+"), it) } ?: url
    }
}

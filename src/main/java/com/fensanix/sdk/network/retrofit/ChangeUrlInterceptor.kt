/*
 * Rewrites each outgoing request's URL from its "url" header values and then strips that header so
 * it never reaches the server. For sdk, telemetry and push, serviceHost is applied to the URL
 * builder with the stored host, or a locale-based default when that is blank, plus a service name.
 * For api and node, it uses the stored API and chat-server hosts with no fallback.
 */
package com.fensanix.sdk.network.retrofit

import com.fensanix.sdk.logger.Logger
import com.fensanix.sdk.model.storage.SharedStorage
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class ChangeUrlInterceptor(
    private val storage: SharedStorage,
    private val logger: Logger
) : Interceptor {

    companion object {
        const val URL = "url"
        const val API = "api"
        const val PUSH = "push"
        const val NODE = "node"
        const val SDK = "sdk"
        const val TELEMETRY = "telemetry"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestUrl = request.url
        val language = Locale.getDefault().language.lowercase()
        // The default depends only on the device language: "ru" picks the first host, and any
        // other language picks the second.
        val defaultHost = if (language == "ru") "jivo.ru" else "fensanix.com"

        // The "url" header tells which host the request is routed to
        val newUrl = requestUrl.newBuilder().apply {
            // Several header values are applied in order to the same builder. Unknown values are
            // ignored, and with no header the URL stays as it was.
            request.headers(URL).forEach {
                when (it) {
                    SDK -> {
                        val newHost = if (storage.host.isBlank()) defaultHost else storage.host
                        // The SDK route is the only one that is also logged, as a config load.
                        logger.logLoadConfig(serviceHost(newHost, "sdk").toString())
                    }
                    TELEMETRY -> {
                        val newHost = if (storage.host.isBlank()) defaultHost else storage.host
                        serviceHost(newHost, "telemetry")
                    }
                    API -> serviceHost(storage.apiHost)
                    NODE -> {
                        // Without a port given, the request keeps its own port.
                        serviceHost(storage.chatserverHost)
                    }
                    PUSH -> {
                        val newHost = if (storage.host.isBlank()) defaultHost else storage.host
                        serviceHost(newHost, "push")
                    }
                }
            }
        }.build()

        val newRequest = request.newBuilder().apply {
            removeHeader(URL)
        }.url(newUrl).build()

        return chain.proceed(newRequest)
    }
}

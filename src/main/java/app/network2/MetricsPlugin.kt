/*
 * Ktor client plugin that holds back each outgoing request until the network monitor reports
 * availability, and fails the request if it does not.
 */
package app.network2

import app.connectivity.runWithTimeout
import app.messaging.NetworkUnavailableException
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.util.AttributeKey
import kotlinx.coroutines.flow.asStateFlow

class MetricsPlugin : HttpClientPlugin<NetworkAwarePlugin,NetworkAwarePlugin> {
    override val key: AttributeKey<NetworkAwarePlugin> get() = NetworkAwarePlugin.attributeKey

    /**
     * The configuration block is not run; a fresh NetworkAwarePlugin is returned each time.
     */
    override fun prepare(block: NetworkAwarePlugin.() -> Unit): NetworkAwarePlugin = NetworkAwarePlugin()

    override fun install(plugin: NetworkAwarePlugin, client: HttpClient) {
        // before each request, wait up to 10 s for the network to become available
        client.requestPipeline.intercept(HttpRequestPipeline.Phases.Before) {
            val state = NetworkMonitor.lazyValue.value.asStateFlow().value
            // When the network is already available, the request continues at once without
            // waiting.
            if (state == NetworkState.AVAILABLE) return@intercept
            val success = NetworkMonitor.instance.runWithTimeout(10000)
            if (!success)
                // Throwing here aborts the request before it is sent.
                throw NetworkUnavailableException("Сеть недоступна")
        }
    }
}

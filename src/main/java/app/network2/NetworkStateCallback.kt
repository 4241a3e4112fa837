/*
 * Turns ConnectivityManager default-network callbacks into updates of NetworkMonitor's state flow.
 * Each callback reads the capability flags on the callback thread. It then launches a coroutine on
 * NetworkMonitor.scope that writes the state under NetworkMonitor.mutex, the same lock the initial
 * seed uses. Unlike the seed, these writes overwrite whatever state is current. onAvailable and
 * onCapabilitiesChanged classify networks with the same rules, and onLost always sets UNAVAILABLE.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.cookies.IoDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class NetworkStateCallback : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // Capabilities come from NetworkMonitor's ConnectivityManager. If that manager is null or
        // returns no capabilities for the network, no update is launched.
        NetworkMonitor.connectivityManager?.getNetworkCapabilities(network)?.let { capabilities ->
            val hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val internetValidated = capabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED
            )
            NetworkMonitor.scope.launch {
                NetworkMonitor.mutex.withLock {
                    // A network with INTERNET but without VALIDATED is still AVAILABLE when the
                    // server check returns true. When the check returns false or serverUrl is
                    // null, it is CONNECTING.
                    NetworkMonitor.lazyValue.value.value = when {
                        hasInternet && internetValidated -> NetworkState.AVAILABLE
                        !hasInternet -> NetworkState.UNAVAILABLE
                        NetworkMonitor.serverUrl?.let {
                            val host = it.host
                            val port = it.port
                            withContext(IoDispatchers.io) {
                                NetworkUtils.checkServerAvailability(host, port)
                            }
                        } == true -> NetworkState.AVAILABLE
                        else -> NetworkState.CONNECTING
                    }
                }
            }
        }
    }

    /**
     * Uses the capabilities the platform passes in, so unlike onAvailable it updates the state
     * even when NetworkMonitor's ConnectivityManager is null.
     */
    override fun onCapabilitiesChanged(
        network: Network,
        capabilities: NetworkCapabilities
    ) {
        val hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val internetValidated = capabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_VALIDATED
        )
        // The flags are captured before launching, so the coroutine classifies the capabilities as
        // they were when this callback ran.
        NetworkMonitor.scope.launch {
            NetworkMonitor.mutex.withLock {
                NetworkMonitor.lazyValue.value.value = when {
                    hasInternet && internetValidated -> NetworkState.AVAILABLE
                    !hasInternet -> NetworkState.UNAVAILABLE
                    NetworkMonitor.serverUrl?.let {
                        val host = it.host
                        val port = it.port
                        withContext(IoDispatchers.io) {
                            NetworkUtils.checkServerAvailability(host, port)
                        }
                    } == true -> NetworkState.AVAILABLE
                    else -> NetworkState.CONNECTING
                }
            }
        }
    }

    override fun onLost(network: android.net.Network) {
        // Sets UNAVAILABLE without any probe. It still queues on the mutex, so an update that gets
        // the lock after it can replace this state.
        NetworkMonitor.scope.launch {
            NetworkMonitor.mutex.withLock {
                NetworkMonitor.lazyValue.value.value = NetworkState.UNAVAILABLE
            }
        }
    }
}

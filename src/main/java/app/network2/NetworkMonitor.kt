/*
 * Keeps one process-wide connectivity state, a lazily created MutableStateFlow of NetworkState
 * that starts at UNKNOWN. initialize runs once. It parses the optional server URL, stores the
 * application context, registers a NetworkStateCallback for the default network and seeds the
 * state from whatever network is active at that moment. The seed and every callback update run as
 * coroutines on the shared scope and write the flow under the shared mutex, so one state
 * computation, including any server reachability check, finishes before the next starts. The seed
 * only replaces UNKNOWN, so a callback update that arrives first is kept.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.cert.initialized
import app.cookies.IoDispatchers
import app.debug.createLogger
import app.storage.DirectoryProvider
import io.ktor.http.Url
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.atomic.AtomicInteger

internal object NetworkMonitor {

    /**
     * Holds the application context set during initialize. A non-null value also marks a monitor
     * that was already initialized.
     */
    var context: Context? = null
    /**
     * Obtained from the stored context. If the service is not a ConnectivityManager, initialize
     * throws before registering the callback, and onAvailable in the callback never updates the
     * state.
     */
    var connectivityManager: ConnectivityManager? = null
    var callback: NetworkStateCallback? = null
    /**
     * Parsed from the initialize argument. It is null when the argument is null or fails to parse,
     * and then a connected but unvalidated network is classified as CONNECTING with no server
     * check.
     */
    var serverUrl: Url? = null

    @JvmField
    val logger = createLogger()
    /**
     * SupervisorJob keeps one failed state update from cancelling the scope and with it every
     * later update.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName("NetworkMonitor") +
            CoroutineErrorHandler(CoroutineExceptionHandler.Key))

    /**
     * SYNCHRONIZED creation makes concurrent first reads from the seed and callback coroutines
     * share one flow. Its UNKNOWN start value is what the seed's compareAndSet tests for.
     */
    val lazyValue = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MutableStateFlow(NetworkState.UNKNOWN) }

    /**
     * Goes from 0 to 1 on the first initialize call and is never reset, so every later call
     * returns at once, even if the first call threw.
     */
    private val initGuard = AtomicInteger(0)
    /**
     * Shared by the seed and every callback coroutine, so no two state computations or writes
     * overlap.
     */
    val mutex = Mutex()

    /**
     * Инициализация монитора с URL сервера.
     *
     * Регистрирует callback на изменение состояния сети
     * и проверяет текущее состояние.
     *
     * @param url URL сервера для проверки доступности
     */
    fun initialize(url: String?) {
        if (initGuard.compareAndSet(0, 1)) {
            if (context != null) {
                logger.logDebug("NetworkMonitor already initialized")
                return
            }

            // Requires the shared initialized flag from app.cert to be set before any registration
            // happens.
            if (!initialized) {
                throw IllegalStateException("GxInitializer not initialized")
            }

            val context = DirectoryProvider.appContext
                ?: throw IllegalStateException("AndroidGxDirectoryProvider.init(context) должен быть вызван в Application.onCreate()")

            // runCatching turns a URL that Url cannot parse into null instead of an exception.
            this.serverUrl = url?.runCatching { Url(this) }?.getOrNull()

            // Only the application context is kept, so this long-lived object holds no
            // shorter-lived context.
            this.context = context.applicationContext
            this.connectivityManager = this.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            this.callback = NetworkStateCallback()

            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

            val cm = connectivityManager ?: throw IllegalStateException("NetworkMonitor not initialized")
            val cb = callback ?: throw IllegalStateException("NetworkCallback not created")

            try {
                // registerDefaultNetworkCallback follows whichever network the system currently
                // uses as its default, so the callback keeps tracking it when that network
                // changes.
                cm.registerDefaultNetworkCallback(cb)
            } catch (e: Exception) {
            }

            // Текущее состояние
            val activeNetwork = connectivityManager?.activeNetwork
            // With no active network, the seed is UNAVAILABLE.
            if (activeNetwork != null) {
                connectivityManager?.getNetworkCapabilities(activeNetwork)?.let { capabilities ->
                    val hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    val internetValidated = capabilities.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_VALIDATED
                    )
                    // This launch and callback launches are not ordered among themselves.
                    // The seed is written only while the state is still UNKNOWN.
                    scope.launch {
                        mutex.withLock {
                            // Validated internet gives AVAILABLE and a missing INTERNET capability
                            // gives UNAVAILABLE. Otherwise the server host and port are probed.
                            // Example: INTERNET without VALIDATED and serverUrl null makes null ==
                            // true false, so the seed is CONNECTING.
                            val seeded = when {
                                hasInternet && internetValidated -> NetworkState.AVAILABLE
                                !hasInternet -> NetworkState.UNAVAILABLE
                                NetworkMonitor.serverUrl?.let {
                                    val host = it.host
                                    val port = it.port
                                    // The probe runs on the IO dispatcher while the mutex is still
                                    // held, so queued callback updates wait for it to finish.
                                    withContext(IoDispatchers.io) {
                                        NetworkUtils.checkServerAvailability(host, port)
                                    }
                                } == true -> NetworkState.AVAILABLE
                                else -> NetworkState.CONNECTING
                            }
                            // compareAndSet is used instead of plain assignment, so a seed
                            // computed after a callback has already written a state is dropped.
                            lazyValue.value.compareAndSet(NetworkState.UNKNOWN, seeded)
                        }
                    }
                }
            } else {
                scope.launch {
                    mutex.withLock {
                        lazyValue.value.compareAndSet(NetworkState.UNKNOWN, NetworkState.UNAVAILABLE)
                    }
                }
            }
        }
    }
}

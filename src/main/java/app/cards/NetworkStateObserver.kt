/*
 * Collects the shared NetworkMonitor state flow and passes every NetworkState to a new
 * NetworkStateLogger. The logger gets the same lock, name, status holder and application each
 * time, so all updates go to one shared holder.
 */
package app.cards

import com.telrotec.mobile.MobileApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import app.network2.NetworkMonitor
import app.network2.NetworkState
import kotlin.coroutines.Continuation

class NetworkStateObserver(
    private val lock: Mutex,
    private val connectionName: String,
    private val statusHolder: Ref.ObjectRef<NetworkState>,
    private val application: MobileApplication
) {
    /** The form MobileApplication starts it in: the last argument is the (unused) continuation. */
    constructor(
        lock: Mutex,
        connectionName: String,
        statusHolder: Ref.ObjectRef<NetworkState>,
        application: MobileApplication,
        continuation: Continuation<*>?,
    ) : this(lock, connectionName, statusHolder, application)

    suspend fun launch() = invoke()

    suspend operator fun invoke() {
        // A StateFlow never completes, so this call suspends until its coroutine is cancelled. It
        // delivers the current state first, then each distinct change.
        NetworkMonitor.lazyValue.value.asStateFlow()
            .onEach {
                NetworkStateLogger(lock, connectionName, statusHolder, application).log(it)
            }
            .collect()
    }
}

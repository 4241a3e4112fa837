package app.cards

import android.util.Log
import com.telrotec.mobile.MobileApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.network2.NetworkState

class NetworkStateLogger(
    private val lock: Mutex,
    private val connectionName: String,
    private val statusHolder: Ref.ObjectRef<NetworkState>,
    private val application: MobileApplication
) {
    suspend fun log(state: NetworkState) {
        when (state) {
            // These states change nothing and skip the lock, but are still logged below.
            // Updates hold the Mutex so they never interleave with other holders of it.
            NetworkState.UNAVAILABLE -> lock.withLock {
                MobileApplication.onNetworkUnavailable(statusHolder, application, state)
            }
            NetworkState.AVAILABLE -> lock.withLock {
                MobileApplication.onNetworkAvailable(connectionName, statusHolder, application, state)
            }
            else -> {}
        }
        // Runs after any update, so the logged holder shows the result.
        Log.d("MobileApplication", "NetworkState [$connectionName] $state ${statusHolder.element}")
    }
}

package app.cards

import com.telrotec.mobile.MobileApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import app.network2.NetworkMonitor

class NetworkStateObserver(
    private val lock: Mutex,
    private val connectionName: String,
    private val statusHolder: Ref.ObjectRef<Any>,
    private val application: MobileApplication
) {
    /**
     * Returns only on cancellation, because collecting a StateFlow never completes.
     */
    suspend operator fun invoke() {
        NetworkMonitor.state.asStateFlow()
            .onEach {
                // A new logger per state, all sharing the same lock and holder.
                NetworkStateLogger(lock, connectionName, statusHolder, application).log(it)
            }
            .collect()
    }
}

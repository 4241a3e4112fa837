/*
 * Watches the app-wide network state and passes each settled change to a NetworkStatusCollector
 * that drives the status snackbars. A state change is passed on only after it has held for a
 * per-state debounce time taken from the DebounceConfig, and repeats are dropped. The Ref holders
 * given here are handed unchanged to the collector, so any code that also holds them sees the same
 * snackbar and status.
 */
package app.checkout.form

import android.view.ViewGroup
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import app.network2.NetworkMonitor
import app.network2.NetworkState
import com.google.android.material.snackbar.Snackbar as AppSnackbar
import kotlin.jvm.internal.Ref

internal class NetworkStatusWatcher(
    private val owner: DebounceConfig,
    private val stateChangedAt: Ref.LongRef,
    private val currentState: Ref.ObjectRef<ActionContinuation?>,
    private val snackbar: Ref.ObjectRef<AppSnackbar?>,
    private val wasOffline: Ref.BooleanRef,
    private val container: ViewGroup
) {
    /**
     * Suspends for as long as the calling coroutine is active, and ends only by cancellation or an
     * exception.
     */
    internal suspend fun watch() {
        // asStateFlow gives a read-only view of the monitor's state flow, so the state is observed
        // here and never set.
        NetworkMonitor.lazyValue.value.asStateFlow()
            .debounce {
                when (it) {
                    NetworkState.UNINITIALIZED, NetworkState.UNKNOWN -> 0L
                    NetworkState.CONNECTING -> owner.connectingMs
                    NetworkState.OFFLINE, NetworkState.UNAVAILABLE -> owner.offlineMs
                    NetworkState.ONLINE, NetworkState.AVAILABLE -> owner.onlineMs
                }
            }.distinctUntilChanged()
            .collect(
                NetworkStatusCollector(
                    stateChangedAt,
                    currentState,
                    owner,
                    snackbar,
                    wasOffline,
                    container
                )
            )
    }
}

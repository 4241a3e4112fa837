package app.checkout.form

import android.view.ViewGroup
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import app.network2.NetworkMonitor
import app.network2.NetworkState
import snackbars.AppSnackbar
import kotlin.jvm.internal.Ref

internal class NetworkStatusWatcher(
    private val owner: DialogHelper,
    private val stateChangedAt: Ref.LongRef,
    private val currentState: Ref.ObjectRef<ActionContinuation?>,
    private val snackbar: Ref.ObjectRef<AppSnackbar?>,
    private val wasOffline: Ref.BooleanRef,
    private val container: ViewGroup
) {
    /**
     * A state must hold for its timeout before it is emitted, so brief drops never reach the
     * collector. distinctUntilChanged stops repeated states from re-running it.
     */
    internal suspend fun watch() {
        NetworkMonitor.state.value.asStateFlow()
            .debounce {
                when (it) {
                    NetworkState.UNINITIALIZED -> 0L
                    NetworkState.CONNECTING -> 400L
                    NetworkState.OFFLINE -> 800L
                    NetworkState.ONLINE -> 500L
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

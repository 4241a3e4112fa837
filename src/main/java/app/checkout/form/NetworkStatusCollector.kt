/*
 * Turns each network state it collects into snackbar feedback on the given container. It creates
 * the snackbar on the first CONNECTING or OFFLINE state, then rewrites and recolors that same
 * snackbar in place. When the network comes back, it dismisses the snackbar and shows a one-time
 * restored message. It shares four Ref holders with NetworkStatusWatcher: the snackbar shown, the
 * status it shows, when that status last changed, and whether the connection was lost. Between
 * collections those refs carry the state that decides whether to create, reuse, delay or announce.
 */
package app.checkout.form

import android.os.SystemClock
import android.view.ViewGroup
import com.google.android.material.snackbar.SnackbarContentLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.network2.NetworkState
import com.google.android.material.snackbar.Snackbar as AppSnackbar
import kotlin.jvm.internal.Ref

/**
 * The owner parameter is not kept.
 */
class NetworkStatusCollector(
    private val stateChangedAt: Ref.LongRef,
    private val currentState: Ref.ObjectRef<ActionContinuation?>,
    owner: DebounceConfig,
    private val snackbar: Ref.ObjectRef<AppSnackbar?>,
    private val wasOffline: Ref.BooleanRef,
    private val container: ViewGroup
) : FlowCollector<NetworkState> {
    /**
     * Each emission is handled in full, including any delay, before the flow delivers the next
     * one.
     */
    override suspend fun emit(value: NetworkState) {
        handleState(value)
    }

    suspend fun handleState(state: NetworkState) {
        when (state) {
            // Unknown states leave the snackbar, flags and timestamp untouched.
            NetworkState.UNINITIALIZED, NetworkState.UNKNOWN -> return
            NetworkState.CONNECTING -> {
                // Setting this flag makes the next online state show the restored message.
                wasOffline.element = true
                val existingSnackbar = snackbar.element
                // A null ref means no status snackbar is shown. A new one is made and stays up
                // until this collector dismisses it.
                if (existingSnackbar == null) {
                    val newSnackbar =
                        AppSnackbar.make(
                            container,
                            "Подключение к сети…",
                            -2
                        )
                    SnackbarColors.applySurfaceSnackbar(newSnackbar, container)
                    snackbar.element = newSnackbar
                    newSnackbar.show()
                    currentState.element = ActionContinuation.CONNECTING
                    stateChangedAt.element = SystemClock.elapsedRealtime()
                } else {
                    ((existingSnackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.text =
                        "Подключение к сети…"
                    val shownSnackbar = snackbar.element
                    if (shownSnackbar != null) {
                        SnackbarColors.applySurfaceSnackbar(shownSnackbar, container)
                    }
                    // The timestamp is reset only when the status kind changes, so repeated
                    // CONNECTING emissions do not extend the minimum display time.
                    if (currentState.element != ActionContinuation.CONNECTING) {
                        currentState.element = ActionContinuation.CONNECTING
                        stateChangedAt.element = SystemClock.elapsedRealtime()
                    }
                }
                return
            }

            NetworkState.OFFLINE, NetworkState.UNAVAILABLE -> {
                wasOffline.element = true
                val existingSnackbar = snackbar.element
                if (existingSnackbar == null) {
                    val newSnackbar =
                        AppSnackbar.make(
                            container,
                            "Нет подключения к интернету",
                            -2
                        )
                    // Same flow as CONNECTING, but with error colors and the offline message.
                    SnackbarColors.applyErrorSnackbar(newSnackbar, container)
                    snackbar.element = newSnackbar
                    newSnackbar.show()
                    currentState.element = ActionContinuation.OFFLINE
                    stateChangedAt.element = SystemClock.elapsedRealtime()
                } else {
                    ((existingSnackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.text =
                        "Нет подключения к интернету"
                    val shownSnackbar = snackbar.element
                    if (shownSnackbar != null) {
                        SnackbarColors.applyErrorSnackbar(shownSnackbar, container)
                    }
                    if (currentState.element != ActionContinuation.OFFLINE) {
                        currentState.element = ActionContinuation.OFFLINE
                        stateChangedAt.element = SystemClock.elapsedRealtime()
                    }
                }
                return
            }

            NetworkState.ONLINE, NetworkState.AVAILABLE -> {
                // Keep a shown status snackbar visible for at least 1200 ms.
                val elapsed = SystemClock.elapsedRealtime() - stateChangedAt.element
                // A null status means no snackbar is shown, so there is no wait. For example, if
                // OFFLINE was set at 10 000 ms and ONLINE arrives at 10 500 ms, elapsed is 500 and
                // the collector suspends for 700 ms before dismissing.
                if (currentState.element != null && elapsed < 1200) {
                    delay(1200 - elapsed)
                }
            }
        }
        // Only the online branch reaches this point, because every other branch returns early.
        val currentSnackbar = snackbar.element
        if (currentSnackbar != null) {
            currentSnackbar.dismiss()
        }
        // Clearing both refs makes the next outage create a fresh snackbar and a fresh timestamp.
        snackbar.element = null
        currentState.element = null
        if (wasOffline.element) {
            // Resetting before showing means repeated online emissions announce recovery only once
            // per outage.
            wasOffline.element = false
            val regainedAppSnackbar =
                AppSnackbar.make(
                    container,
                    "Соединение восстановлено",
                    -1
                )
            // The color is taken from the first of the two theme attributes that resolves.
            var offlineIconColor =
                SnackbarColors.resolveFirstColorAttr(
                    container,
                    com.telrotec.mobile.R.attr.colorSurfaceInverse,
                    com.telrotec.mobile.R.attr.colorPrimaryContainer
                )
            if (offlineIconColor == null) {
                // Fixed fallback color for a theme that defines neither attribute.
                offlineIconColor = -13730510
            }
            SnackbarColors.resolveFirstColorAttr(
                container,
                com.telrotec.mobile.R.attr.colorOnSurfaceInverse,
                com.telrotec.mobile.R.attr.colorOnPrimaryContainer,
                android.R.attr.textColorPrimary
            )
            SnackbarColors.styleSnackbar(
                regainedAppSnackbar,
                container,
                offlineIconColor
            )
            // The restored snackbar is not stored in the ref, so a later outage does not reuse or
            // dismiss it.
            regainedAppSnackbar.show()
        }
    }
}

package app.checkout.form

/**
 * The host screen's network-status snackbar settings (HostFragmentActivity → DestroyWatchLambda →
 * NetworkStatusWatcher): how long each state must hold before it is shown.
 */
class DebounceConfig {
    val connectingMs = 400L
    val offlineMs = 800L
    val onlineMs = 500L
}

package app.network2

/**
 * Network availability: NetworkMonitor reports UNKNOWN, AVAILABLE, UNAVAILABLE and CONNECTING; the
 * checkout form's status shows UNINITIALIZED, OFFLINE, CONNECTING and ONLINE.
 */
enum class NetworkState { UNKNOWN, AVAILABLE, UNAVAILABLE, CONNECTING, UNINITIALIZED, OFFLINE, ONLINE }

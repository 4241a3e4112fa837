package app.checkout.form

/** The network status a shown status snackbar stands for (NetworkStatusCollector). */
enum class ActionContinuation {
    CONNECTING,
    OFFLINE,
}

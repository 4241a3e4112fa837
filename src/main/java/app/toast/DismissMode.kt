package app.toast

/**
 * Which shown toasts keep their auto-dismiss timers running (ToastDismissCollector): all of them
 * once the list is scrolled to its last index, only the front one at the start, or the last
 * negativeOffset ones otherwise.
 */
enum class DismissMode {
    ReachedLastIndex,
    ReachedStart,
    ReachedOffset,
}

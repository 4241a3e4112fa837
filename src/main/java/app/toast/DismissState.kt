package app.toast

/** Where a toast is in its life: on screen, animating out after its time or a swipe, or gone. */
enum class DismissState {
    Showing,
    Dismissing,
    Dismissed,
}

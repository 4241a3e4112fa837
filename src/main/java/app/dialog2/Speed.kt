package app.dialog2

/** How fast UiHelper.crossFade runs: the platform's short, medium or long animation time. */
enum class Speed {
    FAST,
    NORMAL,
    SLOW,
}

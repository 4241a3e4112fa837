package app.toast

/** The kinds of in-app toast, each with its colours in ToastPalettes. */
enum class ToastStyle {
    Normal,
    Success,
    Info,
    Warning,
    Error,
}

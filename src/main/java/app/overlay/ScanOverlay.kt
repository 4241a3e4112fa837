package app.overlay

/** The view a meter scan is drawn in. */
typealias ScanOverlay = androidx.compose.ui.platform.ComposeView

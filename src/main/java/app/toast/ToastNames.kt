@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.toast


// The toast setting the lowered toast code names under a name of its own.

/** The toast's height settings: the sheet height of the overlay (OverlayEntrySheet reads it). */
typealias ToastHeightConfig = SheetHeightConfig

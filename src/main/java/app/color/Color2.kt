package app.color

/** Compose's Color under the name the image helpers use. */
typealias Color2 = androidx.compose.ui.graphics.Color

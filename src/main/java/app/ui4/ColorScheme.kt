package app.ui4

/** material3's ColorScheme. */
typealias ColorScheme = androidx.compose.material3.ColorScheme

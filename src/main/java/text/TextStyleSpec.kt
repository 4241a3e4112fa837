package text

/** A text style (TextStyle). */
typealias TextStyleSpec = androidx.compose.ui.text.TextStyle

package modifiers

typealias ScreenModifier = androidx.compose.ui.Modifier

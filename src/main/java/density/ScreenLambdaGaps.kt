package density

typealias ScreenDensity = androidx.compose.ui.unit.Density

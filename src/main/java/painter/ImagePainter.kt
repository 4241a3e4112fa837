package painter

/** A painter (what Image draws). */
typealias ImagePainter = androidx.compose.ui.graphics.painter.Painter

package paths

import androidx.compose.ui.graphics.vector.PathBuilder

/** A vector path being built (moveTo, lineTo, close; its nodes go to the vector). */
@Suppress("UNUSED_PARAMETER")
fun PathCommands(kind: Int): PathBuilder = PathBuilder()

package app.resources

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

// The shared resources' placeholders and readers that app.session.LazyValueFactory hands out
// (its cases 15 and 18-22); the placeholders are the empty ones compose resources use.

/** A 1×1 bitmap. */
val emptyBitmap: ImageBitmap by lazy { ImageBitmap(1, 1) }

/** A painter of [emptyBitmap]. */
val emptyPainter: Painter by lazy { BitmapPainter(emptyBitmap) }

/** A 1×1 vector with no paths. */
val emptyImageVector: ImageVector by lazy {
    ImageVector.Builder("emptyImageVector", 1.dp, 1.dp, 1f, 1f).build()
}

/** Named only by the uncalled case 21: the reader of the resource files. */
object ResourceFiles

/** Named only by the uncalled case 22: the provider of resources. */
object ResourceProvider

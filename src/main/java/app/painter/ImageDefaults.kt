package app.painter

import coil3.compose.AsyncImageModelEqualityDelegate
import coil3.compose.LocalAsyncImageModelEqualityDelegate

/** How async image models are compared between recompositions (coil's equality delegate). */
typealias PainterOptions = AsyncImageModelEqualityDelegate

object BitmapDefaults {
    @JvmField
    val localOptions = LocalAsyncImageModelEqualityDelegate
}

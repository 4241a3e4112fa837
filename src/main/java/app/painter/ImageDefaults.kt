/*
 * Exposes Coil's async-image model equality composition local under another name.
 */
package app.painter

import coil3.compose.LocalAsyncImageModelEqualityDelegate

object BitmapDefaults {
    @JvmField
    val localOptions = LocalAsyncImageModelEqualityDelegate
}

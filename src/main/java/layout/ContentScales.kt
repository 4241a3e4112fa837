/*
 * ContentScale.Fit exposed as a static field for Java callers.
 */
package layout

import androidx.compose.ui.layout.ContentScale

object ContentScales {
    @JvmField
    val fit: ContentScale = ContentScale.Fit
}

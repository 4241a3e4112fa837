/*
 * Draws a remote image through the shared loader stored in LogDefaults.trace when invoked inside
 * composition. The url and description go to AsyncImageWithDefaults, size becomes a square dp size
 * and content scales Inside. A tint is applied only when useAnimation is set. Invoking it before
 * the loader is stored throws IllegalStateException.
 */
package app.support

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.lambdas.LambdaDispatcher
import app.util2.AsyncImageWithDefaults

class ImageRequestContent(
  val size: Float,
  val delayMillis: Long,
  val imageUrl: String,
  val contentDescription: String,
  val useAnimation: Boolean
) {
  @Composable
  operator fun invoke(modifier: Modifier) {
    val trace = LogDefaults.trace
    val imageLoader = trace.value
    if (imageLoader == null) {
      throw IllegalStateException("ImageLoader is not initialized")
    } else {
      val colorPalette = ContentScale.Inside
      // delayMillis is reinterpreted as a packed Color value for the tint, and the filter is null
      // when useAnimation is false.
      AsyncImageWithDefaults(
        imageUrl,
        contentDescription,
        imageLoader,
        modifier.size(size.dp),
        remember { LambdaDispatcher(21) } as Function1<Any, Any>,
        colorPalette,
        ColorFilter.tint(Color(delayMillis.toULong())).takeIf { useAnimation },
      )
    }
  }
}

/*
 * Holds a random session id created once per process, plus two Compose helpers. showBanner works
 * out a background alpha from night mode or a stored theme preference. It then renders
 * RouteListItems with the current card's pan inside ThemedContent, which it calls with darkTheme
 * set to false. rememberAsyncImage adds a painter that loads an image by its string model and
 * draws it cropped at the given alpha.
 */
package app.card

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.platform.LocalContext
import androidx.preference.PreferenceManager
import coil3.SingletonImageLoader
import coil3.compose.rememberAsyncImagePainter
import app.util2.AppComponent
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.size.Scale
import coil3.size.Size
import coil3.size.SizeResolver
import androidx.compose.ui.layout.ContentScale
import theme.ThemedContent
import java.util.UUID

@JvmField
val sessionId: String = UUID.randomUUID().toString()

@Composable
fun showBanner(model: InfosItem) {
    val context = LocalContext.current
    // Night mode from the system configuration wins; otherwise only the "app_theme" value "2"
    // counts as dark, and the default "1" is light. Keyed on context, so it is recomputed only
    // when the context changes.
    val isDark = remember(context) {
        val mode = context.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (mode != Configuration.UI_MODE_NIGHT_YES) {
            // Try custom theme
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            prefs.getString("app_theme", "1") == "2"
        } else true
    }
    val alpha = remember(isDark) { if (isDark) 0.2f else 0.05f }

    val cardManager = AppComponent.getCardManager(context)
    // With no current pan, the list receives an empty string rather than null.
    val pan = cardManager.currentPan ?: ""

    ThemedContent(darkTheme = false, content = {
        RouteListItems(
            pan = pan,
            itemSize = model,
            cardManager = cardManager,
            alpha = alpha,
            context = context
        )
    })
}

@Composable
fun Modifier.rememberAsyncImage(model: String?, alpha: Float): Modifier {
    // A null or empty model returns the modifier unchanged, so no request or painter is created.
    if (model.isNullOrEmpty()) return this
    val context = LocalContext.current
    val request = ImageRequest.Builder(context).apply {
        memoryCachePolicy(CachePolicy.ENABLED)
        data(model)
        // Using the model string as the memory cache key lets repeated loads of the same model
        // reuse the cached image.
        memoryCacheKey(model)
        scale(Scale.FIT)
        // The image is requested at its original size; cropping to the bounds happens only when it
        // is painted with ContentScale.Crop.
        size(SizeResolver(Size.ORIGINAL))
    }.build()
    val imageLoader = SingletonImageLoader.get(LocalContext.current)
    val contentScale = ContentScale.Crop
    return paint(
        painter = rememberAsyncImagePainter(
            model = request,
            imageLoader = imageLoader,
            contentScale = contentScale,
        ),
        contentScale = contentScale,
        alpha = alpha
    )
}

/*
 * Compose helpers around coil and variable fonts. AsyncImageWithDefaults packs the model, the
 * current BitmapDefaults.localOptions value and the loader into an AsyncModel, then hands it to
 * AsyncImageContent, which calls coil's AsyncImage. loadVariableFont resolves a resource path once
 * per environment and resource, then builds a VariableFont from the app's assets with fixed weight
 * and italic settings.
 */
@file:JvmName("ImagePainterUtil")

package app.util2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import app.painter.BitmapDefaults
import coil3.compose.AsyncImageModelEqualityDelegate
import coil3.ImageLoader
import coil3.request.ImageRequest
import app.util.functional.FontChecks
import app.util.functional.ColorPalette
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.ColorFilter
import app.util.functional.Color2
import app.util.functional.AsyncModel
import app.util.functional.ResourceRef
import app.util.functional.VariableFont
import app.util.functional.Function1Alias
import androidx.compose.ui.text.font.FontVariation
import app.util.functional.WeightSetting
import app.util.functional.ItalicSetting
import app.util.functional.FontSettings
import app.util.functional.ResourceLocals

/**
 * Draws the model through coil's AsyncImage. An ImageRequest that already has its own size
 * resolver is used unchanged; [customSuspend2] is told each state the image goes through.
 */
@Composable
fun AsyncImageContent(
    model: AsyncModel,
    contentDescription: String?,
    modifier: Modifier,
    customSuspend2: Function1Alias<Any, Any>,
    contentScale: ContentScale,
    colorFilter: ColorFilter?,
) {
    // coil's AsyncImage builds the request itself: a model that is not an ImageRequest is wrapped in
    // one with the composition's Context, and a request without a size resolver gets one from the
    // layout constraints and the content scale.
    @Suppress("UNCHECKED_CAST")
    coil3.compose.AsyncImage(
        model = model.model,
        contentDescription = contentDescription,
        imageLoader = model.imageLoader,
        modifier = modifier,
        onState = customSuspend2 as (coil3.compose.AsyncImagePainter.State) -> Unit,
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}


/**
 * transform reaches coil as the onState callback through the cast in AsyncImageContent, so it is
 * called with AsyncImagePainter.State values.
 */
@Composable
fun AsyncImageWithDefaults(
    model: Any?,
    contentDescription: String?,
    imageLoader: ImageLoader,
    modifier: Modifier,
    transform: Function1Alias<Any, Any>,
    contentScale: ContentScale = ColorPalette.defaultScale,
    colorFilter: ColorFilter? = null
) {
    // The options are read from the composition at the time of this call.
    val defaultValue = AsyncModel(
        model,
        BitmapDefaults.localOptions.current,
        imageLoader
    )
    return AsyncImageContent(
        model = defaultValue,
        contentDescription = contentDescription,
        modifier = modifier,
        customSuspend2 = transform,
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}


/**
 * The weight always comes from Color2.defaultWeight and italic is always 0, so only the font file
 * changes with resource.
 */
@Composable
fun loadVariableFont(resource: ResourceRef): VariableFont {
    val fontVariation = Color2.defaultWeight
    val extraSettings = emptyArray<FontVariation.Setting>()
    val weight = fontVariation.weight
    // Accepts 1 through 1000 inclusive: 1000 passes, while 0 and 1001 go to FontChecks.fail.
    if (!(1 <= weight && weight < 1001)) {
        FontChecks.fail("'wght' value must be in [1, 1000]. Actual: $weight")
    }
    val weightSetting = WeightSetting(weight)
    val italic = 0f
    // The same kind of range check for italic; the fixed 0f lies inside the range.
    if (!(0.0f <= italic) || !(italic <= 1.0f)) {
        FontChecks.fail("'ital' must be in 0.0f..1.0f. Actual: $italic")
    }
    val italicSetting = ItalicSetting(italic)
    // Weight comes first, then italic, then any extra settings, of which there are none here.
    val settings = FontSettings(arrayOf<FontVariation.Setting>(weightSetting, italicSetting, *extraSettings))
    val environment = ResourceLocals.localReader.current.rememberEnvironment()
    // Keyed on both environment and resource, so the path is resolved again only when either one
    // changes across recompositions.
    val path = remember(environment, resource) {
        ResourceLocals.resolve(resource, environment).path
    }
    // The assets of the composition's Context go to VariableFont together with the resolved path.
    val assets = (LocalContext.current as Context).assets
    return VariableFont(assets, path, fontVariation, settings)
}

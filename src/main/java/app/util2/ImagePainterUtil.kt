package app.util2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import app.painter.BitmapDefaults
import app.painter.PainterOptions
import coil3.ImageLoader
import coil3.compose.internal.ContentPainterElement
import coil3.request.ImageRequest
import app.util.functional.FontChecks
import app.util.functional.ColorPalette
import app.util.functional.FormFieldSchema
import app.util.functional.ColorFilterHolder
import app.util.functional.Color2
import app.util.functional.AsyncModel
import app.util.functional.ResourceRef
import app.util.functional.VariableFont
import app.util.functional.ImageSizeResolver
import app.util.functional.Function1Alias
import app.util.functional.ImageMeasurePolicy
import app.util.functional.FontSetting
import app.util.functional.WeightSetting
import app.util.functional.ItalicSetting
import app.util.functional.FontSettings
import app.util.functional.ResourceLocals

/**
 * Resolves the model into an ImageRequest and draws it through a ContentPainterElement. An
 * ImageRequest that already has its own size resolver is used unchanged.
 */
@Composable
fun AsyncImageContent(
    model: AsyncModel,
    contentDescription: String?,
    modifier: Modifier,
    customSuspend2: Function1Alias<Any, Any>,
    contentScale: FormFieldSchema,
    colorFilter: ColorFilterHolder?,
) {
    val asyncImageOptions: PainterOptions = model.options
    val data = model.model
    val imageRequest: ImageRequest = if (data is ImageRequest) {
        if (data.defined.sizeResolver != null) {
            data
        } else {
            // requests without their own size resolver get one derived from the content scale
            val requestSizeResolver = ImageSizeResolver.rememberScaledSizeResolver(contentScale)
            // Keyed on data and the resolver, so the copied request is rebuilt only when one of
            // them changes, not on every recomposition.
            remember(data, requestSizeResolver) {
                data.newBuilder()
                    .size(requestSizeResolver)
                    .build()
            }
        }
    } else {
        // Any model that is not an ImageRequest is wrapped in a new request built with the current
        // composition's Context.
        val ctx: Context = LocalContext.current
        val requestSizeResolver = ImageSizeResolver.rememberScaledSizeResolver(contentScale)
        remember(ctx, data, requestSizeResolver) {
            ImageRequest.Builder(ctx)
                .data(data)
                .size(requestSizeResolver)
                .build()
        }
    }
    ImageSizeResolver.validateRequest(imageRequest)

    val sizeResolver = ImageSizeResolver.rememberSizeResolver()

    Layout(
        modifier = modifier.then(
            ContentPainterElement(
                imageRequest,
                model.imageLoader,
                asyncImageOptions,
                customSuspend2,
                contentScale,
                colorFilter,
                sizeResolver,
                contentDescription
            )
        ),
        measurePolicy = ImageMeasurePolicy
    )
}


/**
 * The painter options are read from BitmapDefaults.localOptions at the point where this is
 * composed.
 */
@Composable
fun AsyncImageWithDefaults(
    model: Any?,
    contentDescription: String?,
    imageLoader: ImageLoader,
    modifier: Modifier,
    transform: Function1Alias<Any, Any>,
    contentScale: FormFieldSchema = ColorPalette.defaultScale,
    colorFilter: ColorFilterHolder? = null
) {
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
 * The weight comes from Color2.defaultWeight, not from the resource, and italic is fixed at 0.
 * Both are range-checked before the FontSettings are built.
 */
@Composable
fun loadVariableFont(resource: ResourceRef): VariableFont {
    val fontVariation = Color2.defaultWeight
    val extraSettings = emptyArray<FontSetting>()
    val weight = fontVariation.weight
    // Accepts 1..1000 inclusive, since weight < 1001 admits 1000.
    if (!(1 <= weight && weight < 1001)) {
        FontChecks.fail("'wght' value must be in [1, 1000]. Actual: $weight")
    }
    val weightSetting = WeightSetting(weight)
    val italic = 0f
    if (!(0.0f <= italic) || !(italic <= 1.0f)) {
        FontChecks.fail("'ital' must be in 0.0f..1.0f. Actual: $italic")
    }
    val italicSetting = ItalicSetting(italic)
    // Settings are ordered weight, italic, then any extras, and extras is empty here.
    val settings = FontSettings(arrayOf<FontSetting>(weightSetting, italicSetting, *extraSettings))
    val environment = ResourceLocals.localReader.current.rememberEnvironment()
    // The asset path is resolved once per environment and resource pair.
    val path = remember(environment, resource) {
        ResourceLocals.resolve(resource, environment).path
    }
    val assets = (LocalContext.current as Context).assets
    return VariableFont(assets, path, fontVariation, settings)
}

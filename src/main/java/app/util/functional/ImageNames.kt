package app.util.functional

import android.content.res.AssetManager
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import coil3.ImageLoader
import java.util.Locale

// The image and font names ImagePainterUtil (copies of coil's AsyncImage and of the resources
// library's variable Font) uses, pointed at the real Compose and coil types.

/** What an async image shows: the model (data or ImageRequest), its equality options and the loader. */
data class AsyncModel(val model: Any?, val options: Any?, val imageLoader: ImageLoader)

typealias Function1Alias<A, B> = (A) -> B

object ColorPalette {
    /** AsyncImage's default scale. */
    @JvmField
    val defaultScale: ContentScale = ContentScale.Fit
}

object Color2 {
    /** The weight a variable font is loaded at. */
    @JvmField
    val defaultWeight: FontWeight = FontWeight.Normal
}

fun WeightSetting(weight: Int): FontVariation.Setting = FontVariation.weight(weight)

fun ItalicSetting(value: Float): FontVariation.Setting = FontVariation.italic(value)

fun FontSettings(settings: Array<FontVariation.Setting>): FontVariation.Settings = FontVariation.Settings(*settings)

object FontChecks {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}

/** A font among the app's assets, by its asset path. */
class ResourceRef(val path: String)

/** What a resource is chosen by: the language, the night mode and the screen density. */
data class ResourceEnvironment(val locale: Locale, val night: Boolean, val density: Float)

/** Reads the resource environment of the composition. */
class ResourceReader {
    @Composable
    fun rememberEnvironment(): ResourceEnvironment {
        val configuration = LocalConfiguration.current
        val night = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        return ResourceEnvironment(configuration.locales[0], night, LocalDensity.current.density)
    }
}

object ResourceLocals {
    @JvmField
    val localReader: ProvidableCompositionLocal<ResourceReader> = staticCompositionLocalOf { ResourceReader() }

    /** The variant of [resource] for [environment]: the app ships one file per font. */
    @JvmStatic
    fun resolve(resource: ResourceRef, environment: ResourceEnvironment): ResourceRef = resource
}

/** An asset font loaded with variation settings (Compose's Font(path, assetManager, ...)). */
typealias VariableFont = Font

fun VariableFont(assets: AssetManager, path: String, weight: FontWeight, settings: FontVariation.Settings): Font =
    Font(path, assets, weight, FontStyle.Normal, settings)

/*
 * Gives material3's theme pieces short names for Java callers: the shapes local as a field, the
 * typography read straight from a composer, and a theme wrapper that runs a lowered content
 * lambda. The file-wide suppression lets the code name LocalShapes and LocalTypography, which
 * material3 does not make public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "ClassName")

package q2

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalShapes
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.currentComposer

// material3's theme under its R8 names.

/** LocalShapes (what MaterialTheme.shapes reads). */
object h8_2 {
    @JvmField
    val a: ProvidableCompositionLocal<Shapes> = LocalShapes
}

/** MaterialTheme.typography, for lowered callers. */
object d4_2 {
    /**
     * Reads the value the nearest MaterialTheme provides, so the caller must already be inside a
     * composition.
     */
    @JvmStatic
    fun b(composer: Composer): Typography = composer.consume(LocalTypography)
}

/** MaterialTheme(colorScheme, shapes, typography, content) for the Java facade e4_2. */
@Suppress("UNCHECKED_CAST")
@Composable
fun loweredMaterialTheme(colorScheme: ColorScheme, shapes: Shapes, typography: Typography, content: Any) {
    // The content is cast to the lowered form Function2<Composer, Int, *> and run with the current
    // composer and a changed mask of 0.
    MaterialTheme(colorScheme, shapes, typography) {
        (content as Function2<Composer, Int, Any?>).invoke(currentComposer, 0)
    }
}

package app.ui4

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal

// material3's colour scheme under the R8 names lowered callers use.

/** a: the colour-scheme composition local (MaterialTheme.colorScheme). */
object x0_2 {
    @JvmField
    val a: ProvidableCompositionLocal<ColorScheme> = ColorLocal.localColors
}

/** ColorScheme.outline (the 27th colour of the scheme), packed as the lowered Text call takes it. */
val ColorScheme.A: Long
    get() = outline.value.toLong()

package app.ui4

import androidx.compose.material3.ColorScheme

// material3's colour scheme under the R8 names lowered callers use.

/** ColorScheme.outline (the 27th colour of the scheme), packed as the lowered Text call takes it. */
val ColorScheme.A: Long
    get() = outline.value.toLong()

/*
 * Publishes material3's typography composition local as a static Java field; the suppressions
 * allow reading that library member.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui4

import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Typography
import androidx.compose.runtime.ProvidableCompositionLocal

object ThemeLocal {
    /** material3's LocalTypography, which MaterialTheme provides. */
    @JvmField
    val local: ProvidableCompositionLocal<Typography> = LocalTypography
}

/*
 * Exposes Compose's LocalDensity as a plain Java field, so Java callers can read the current
 * Density.
 */
package platform

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

object PlatformLocals {
    @JvmField
    val localDensity: ProvidableCompositionLocal<Density> = LocalDensity
}

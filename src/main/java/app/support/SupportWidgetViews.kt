/*
 * Draws a progress indicator centred in its area as a loading placeholder; bits of defaults choose
 * between the caller's modifier and colour and the library defaults.
 */
package app.support

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A screen still loading: a progress indicator in the middle of [modifier] (the whole area by default). */
@Composable
fun loadingContent(modifier: Modifier?, color: Long?, defaults: Int) {
    // Bit 1 overrides a given modifier: with defaults = 1 the box fills the whole area even when
    // modifier is non-null.
    Box(
        if (defaults and 1 != 0 || modifier == null) Modifier.fillMaxSize() else modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The caller's colour is used only when bit 2 is clear and it is non-null; the Long holds
        // Color's packed bits, read back through toULong.
        CircularProgressIndicator(
            color = if (defaults and 2 != 0 || color == null) ProgressIndicatorDefaults.circularColor
                else Color(color.toULong()),
        )
    }
}

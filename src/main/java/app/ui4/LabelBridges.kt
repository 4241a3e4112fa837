package app.ui4

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * material3's Icon(ImageVector, contentDescription, modifier, tint) for the Java facade IconLabel;
 * [defaults] is Icon's default mask (bit 2 modifier, bit 3 tint).
 */
@Composable
fun loweredIcon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, defaults: Int) {
    Icon(
        imageVector,
        contentDescription,
        if (defaults and 4 != 0 || modifier == null) Modifier else modifier,
        if (defaults and 8 != 0) LocalContentColor.current else Color(tint.toULong()),
    )
}

/**
 * Box(modifier, contentAlignment, propagateMinConstraints, content) for the Java facade
 * TopBarComponents; [defaults] is Box's default mask.
 */
@Composable
fun loweredBox(modifier: Modifier?, contentAlignment: androidx.compose.ui.Alignment?, propagateMinConstraints: Boolean,
        content: Any, defaults: Int) {
    @Suppress("UNCHECKED_CAST")
    androidx.compose.foundation.layout.Box(
        if (defaults and 1 != 0 || modifier == null) Modifier else modifier,
        if (defaults and 2 != 0 || contentAlignment == null) androidx.compose.ui.Alignment.TopStart else contentAlignment,
        if (defaults and 4 != 0) false else propagateMinConstraints,
    ) {
        (content as Function2<androidx.compose.runtime.Composer, Int, Any?>)
            .invoke(androidx.compose.runtime.currentComposer, 0)
    }
}

package q2

import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

// material3's Surface, Card and IconButton take value-class arguments and composable content, so the
// Java facades (i9_2, l7_2) reach them through these. [defaults] is the material function's own
// default mask, one bit per parameter in its declared order; a lowered content lambda is a
// Function2<Composer, Int, *> (a ComposableLambda) and runs with the current composer.

@Suppress("UNCHECKED_CAST")
@Composable
private fun runContent(content: Any) {
    (content as Function2<Composer, Int, Any?>).invoke(currentComposer, 0)
}

/** Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border = null, content). */
@Composable
fun loweredSurface(
    modifier: Modifier?, shape: Shape?, color: Long, contentColor: Long, tonalElevation: Float,
    shadowElevation: Float, content: Any, defaults: Int,
) {
    val surfaceColor = if (defaults and (1 shl 2) != 0) MaterialTheme.colorScheme.surface else Color(color.toULong())
    Surface(
        modifier = if (defaults and 1 != 0 || modifier == null) Modifier else modifier,
        shape = if (defaults and (1 shl 1) != 0 || shape == null) RectangleShape else shape,
        color = surfaceColor,
        contentColor = if (defaults and (1 shl 3) != 0) contentColorFor(surfaceColor) else Color(contentColor.toULong()),
        tonalElevation = if (defaults and (1 shl 4) != 0) Dp(0f) else Dp(tonalElevation),
        shadowElevation = if (defaults and (1 shl 5) != 0) Dp(0f) else Dp(shadowElevation),
    ) { runContent(content) }
}

/** Card(modifier, shape, colors, elevation, border = null, content); a null argument keeps Card's default. */
@Composable
fun loweredCard(modifier: Modifier?, shape: Shape?, colors: Any?, elevation: Any?, content: Any, defaults: Int) {
    val defaultShape = androidx.compose.material3.CardDefaults.shape
    val defaultColors = androidx.compose.material3.CardDefaults.cardColors()
    val defaultElevation = androidx.compose.material3.CardDefaults.cardElevation()
    Card(
        modifier = if (defaults and 1 != 0 || modifier == null) Modifier else modifier,
        shape = if (defaults and (1 shl 1) != 0 || shape == null) defaultShape else shape,
        colors = if (defaults and (1 shl 2) != 0 || colors == null) defaultColors
            else colors as androidx.compose.material3.CardColors,
        elevation = if (defaults and (1 shl 3) != 0 || elevation == null) defaultElevation
            else elevation as androidx.compose.material3.CardElevation,
    ) { runContent(content) }
}

/** IconButton(onClick, modifier, enabled, colors, interactionSource = null, content). */
@Composable
fun loweredIconButton(onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, colors: Any?, content: Any, defaults: Int) {
    val defaultColors = androidx.compose.material3.IconButtonDefaults.iconButtonColors()
    IconButton(
        onClick = onClick,
        modifier = if (defaults and (1 shl 1) != 0 || modifier == null) Modifier else modifier,
        enabled = if (defaults and (1 shl 2) != 0) true else enabled,
        colors = if (defaults and (1 shl 3) != 0 || colors == null) defaultColors
            else colors as androidx.compose.material3.IconButtonColors,
    ) { runContent(content) }
}

/**
 * TextButton(onClick, modifier, enabled, shape, colors, elevation, border = null, contentPadding,
 * interactionSource = null, content): a null argument or a set default bit keeps the button's default;
 * the lowered content takes the button's RowScope.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun loweredTextButton(
    onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: Any?, elevation: Any?,
    content: Any, defaults: Int,
) {
    val defaultShape = androidx.compose.material3.ButtonDefaults.textShape
    val defaultColors = androidx.compose.material3.ButtonDefaults.textButtonColors()
    androidx.compose.material3.TextButton(
        onClick = onClick,
        modifier = if (defaults and (1 shl 1) != 0 || modifier == null) Modifier else modifier,
        enabled = if (defaults and (1 shl 2) != 0) true else enabled,
        shape = if (defaults and (1 shl 3) != 0 || shape == null) defaultShape else shape,
        colors = if (defaults and (1 shl 4) != 0 || colors == null) defaultColors
            else colors as androidx.compose.material3.ButtonColors,
        elevation = if (defaults and (1 shl 5) != 0) null else elevation as androidx.compose.material3.ButtonElevation?,
    ) {
        (content as Function3<Any?, Composer, Int, Any?>).invoke(this, currentComposer, 0)
    }
}

package app.layout

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.appDimensions

/**
 * Insets the content by the theme's large padding (GxFormDp.large, 16 dp by default) on every side,
 * the margin the message and error views keep from their edges.
 */
@Composable
fun Modifier.layoutMetrics(): Modifier = padding(appDimensions().padding.large)

package theme

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Keeps an icon the theme's small padding clear of the edges and of its neighbours. */
@Composable
fun Modifier.themedIcon(): Modifier = padding(appDimensions().padding.small)

/** Keeps a button the theme's small padding clear of its neighbours. */
@Composable
fun Modifier.themedButton(): Modifier = padding(appDimensions().padding.small)

/** Keeps a card the theme's medium padding clear of the screen edges. */
@Composable
fun Modifier.themedCard(): Modifier = padding(appDimensions().padding.medium)

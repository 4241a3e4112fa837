package app.ui.modifier

import androidx.compose.ui.Modifier

/**
 * The app theme's modifier for card content (RouteCardRow, LabelContent). Like app.card's
 * AppTheme.themed(modifier, composer) it adds nothing: the theme itself comes from ThemedContent.
 */
fun Modifier.themed(): Modifier = this

/** The modifier of a boxed text label (LabelContent's Text kind); it adds nothing of its own. */
fun labelModifier(): Modifier = Modifier

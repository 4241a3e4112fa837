package app.card

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.AppTheme

/**
 * The modifier of a themed element of the address list (InvoiceUi); the theme adds nothing to it,
 * so it is [modifier] as given.
 */
fun AppTheme.themed(modifier: Modifier, composer: Composer): Modifier = modifier

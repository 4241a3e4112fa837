package runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap

// Composer members called as functions by app.layout.ComposeContentLambda: each the real member.

fun Composer.currentCompositionLocalMap(): CompositionLocalMap = currentCompositionLocalMap

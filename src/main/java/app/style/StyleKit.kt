package app.style

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import app.theme.ThemeState

/** Named only by the uncalled cases 2, 4, 5, 7 and 8 of app.ui2.KeyPredicate: the form's style modifiers and theme local. */
object StyleKit {
    @JvmStatic
    fun styled(modifier: Modifier, composer: Composer): Modifier = modifier

    @JvmStatic
    external fun padded(modifier: Modifier, composer: Composer): Modifier

    @JvmField
    val LOCAL_THEME: ProvidableCompositionLocal<ThemeState?> = staticCompositionLocalOf { null }
}

package screens

import androidx.compose.runtime.Composer

/**
 * Named only by the uncalled case 15 of app.ui2.DispatchLambda; what it draws cannot be known from
 * there, so it draws nothing.
 */
object ScreenContent {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun content(changed: Int, composer: Composer) = Unit
}

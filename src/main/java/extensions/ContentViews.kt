package extensions

import androidx.compose.runtime.Composer

/** Named only by the uncalled case 10 of app.ui2.SwitchLambda: draws a page's content. */
object ContentViews {
    @JvmStatic
    external fun render(content: Any?, modifier: Any?, composer: Composer, changed: Int, defaults: Int)
}

package screenparts

import androidx.compose.runtime.Composer

// Named only by the uncalled cases of app.cart.ScreenLambda (its live cases are 2 and 15), declared
// minimally: only the members those cases use; `external` where a body
// is not known.

/** The content lambdas of app screens (case 2's is the one components.SwitchLambda case 15 also renders). */
typealias ContentLambda = components.SwitchLambda

object Placeholders {
    @JvmStatic
    external fun show(text: String, modifier: Any?, composer: Composer, changed: Int, defaults: Int)
}

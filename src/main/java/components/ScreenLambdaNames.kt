package components

import androidx.compose.runtime.Composer

// Named only by the uncalled cases of app.cart.ScreenLambda (its live cases are 2 and 15), declared
// minimally: only the members those cases use; `external` where a body
// is not known.

/** The server theme a screen is drawn with (the one app.theme.AppTheme.localTheme provides). */
typealias AppTheme = app.theme2.GxAppTheme

object ButtonContents {
    /** The submit button's label content. */
    lateinit var submitLabel: Any
}

object FieldLabels {
    @JvmStatic
    external fun fieldLabel(required: Boolean?, name: String?, hint: String?, composer: Composer, changed: Int)
}

package material

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

// Named only by the uncalled cases of app.cart.ScreenLambda (its live cases are 2 and 15), declared
// minimally: only the members those cases use; `external` where a body
// is not known.

interface SheetHolder

typealias ThemeColors = theme.ThemeColors

/** Button with a border argument, in the lowered call form case 8 uses. */
external fun Buttons.button(onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: Any?, elevation: Any?, border: Any?, content: Any, composer: Composer, changed: Int, defaults: Int)

/** TextButton in the short lowered call form case 13 uses. */
external fun Buttons.textButton(onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Shape?, content: Any?, composer: Composer, changed: Int, defaults: Int)

package formactions

import kotlinx.coroutines.CoroutineScope

// Named only by the uncalled cases of app.cart.ScreenLambda (its live cases are 2 and 15), declared
// minimally: only the members those cases use; `external` where a body
// is not known.

/** The submit button's click of case 8 (result callback, scope, form model, sheet). */
class SubmitLambda(val onResult: Function1<*, *>, val scope: CoroutineScope, val model: Any?, val sheet: Any?) : () -> Unit {
    external override fun invoke()
}

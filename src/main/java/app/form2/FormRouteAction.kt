/*
 * Turns a route string into a form submission. Every routeKind, whether 0, 1, 2 or any other,
 * takes the same path. Each one calls FormUi.submitForm with the navigator, the context, the
 * parted form's GxForm and the route.
 */
package app.form2

import android.content.Context

/**
 * Used as a String-to-Unit callback, so the caller passes only the route.
 */
internal class FormRouteAction(
    val parted: GxFormParted,
    val navigator: CalculatorHolder,
    val context: Context,
    val routeKind: Int
) : Function1<String, Unit> {

    override fun invoke(route: String) {
        when (routeKind) {
            0 -> {
                // The form is read from parted on each call, not captured when the action is
                // built.
                val gxForm = parted.form
                FormUi.submitForm(navigator, context, gxForm, route)
            }
            1 -> {
                val gxForm = parted.form
                FormUi.submitForm(navigator, context, gxForm, route)
            }
            2 -> {
                val gxForm = parted.form
                FormUi.submitForm(navigator, context, gxForm, route)
            }
            else -> {
                val gxForm = parted.form
                FormUi.submitForm(navigator, context, gxForm, route)
            }
        }
    }
}

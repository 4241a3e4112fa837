/*
 * On a click, reports false to the callback when the widget has no form or its form is not ready.
 * Otherwise it resolves the form's state through FormActions, hands that state to
 * FormActions.handleState with the activity, and then reports true.
 */
package app.ui6

import android.app.Activity
import android.view.View
import app.form6.FormActions
import ru.sellenex.android.app.ui.fragment.ButtonActionWidget

class FormSubmitClickListener(
    val widget: ButtonActionWidget,
    val callback: (Boolean) -> Unit,
    val activity: Activity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val form = widget.form ?: run {
            callback(false)
            return
        }

        // Comparing with true makes a null ready count as not ready.
        if (form.ready != true) {
            callback(false)
            return
        }

        val state = with(FormActions) { form.resolveState() }
        FormActions.handleState(context = activity, state = state)

        callback(true)
    }
}

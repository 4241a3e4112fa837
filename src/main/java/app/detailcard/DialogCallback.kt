package app.detailcard

import android.app.Activity
import android.content.DialogInterface
import app.form6.FormActions
import ru.sellenex.api.form.GxForm

/**
 * Kind 12 (bt.FormLambda kind 14): the form that came back for a dialog's form is acted on in
 * [activity] (shared, opened or nothing, by its state) and the dialog is closed, as androidx.room.a_2
 * kind 10 does for a form at hand.
 */
class DialogCallback(private val kind: Int, private val activity: Activity, private val dialog: DialogInterface) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val form = p1 as GxForm
        FormActions.handleState(activity, with(FormActions) { form.resolveState() })
        dialog.cancel()
    }
}

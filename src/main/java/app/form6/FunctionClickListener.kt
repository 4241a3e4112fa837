package app.form6

import android.content.DialogInterface
import app.ui2.FormLambda

/**
 * Passes the dialog to the action on any button; the value of which is not read.
 */
class FunctionClickListener(
    val action: FormLambda,
    val index: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (index == 0) {
            action.invoke(dialog)
        } else {
            action.invoke(dialog)
        }
    }
}

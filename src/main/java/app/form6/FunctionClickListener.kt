/*
 * Runs action with the dialog on every click, ignoring which and whatever index holds.
 */
package app.form6

import android.content.DialogInterface

class FunctionClickListener(
    val action: (DialogInterface) -> Any?,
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

package app.dialog2

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * The end of a call shown behind a progress dialog (kind 0): the dialog is dismissed, and a failure
 * is shown in an error dialog.
 */
class LoadingCallback(
    private val dialog: AlertDialog,
    private val context: Context,
    private val kind: Int,
) : (Any?, Throwable?) -> Unit {
    override fun invoke(result: Any?, error: Throwable?) {
        dialog.dismiss()
        if (error != null) {
            UiHelper.createErrorDialog(context, error).show()
        }
    }
}

package dialogs

import alert.DialogParams
import android.content.Context
import androidx.appcompat.app.AlertDialog

/** AlertDialog.Builder, with its parameters under the name the callers use. */
class DialogBuilder(context: Context, themeResId: Int) : AlertDialog.Builder(context, themeResId) {
    val params: DialogParams = DialogParams(this)
}

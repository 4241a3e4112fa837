/*
 * Keeps each dialog setting in its backing field and forwards it to the builder the moment it is
 * set, so nothing here builds the dialog. The negative button's text and listener are always sent
 * to the builder together.
 */
package alert

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/** The parameters of an AlertDialog.Builder (its AlertParams): each one set goes to the builder. */
class DialogParams(private val builder: AlertDialog.Builder) {
    /** The builder's (themed) context. */
    val context: Context get() = builder.context

    var view: View? = null
        set(value) {
            field = value
            builder.setView(value)
        }

    var cancelable: Boolean = true
        set(value) {
            field = value
            builder.setCancelable(value)
        }

    var title: CharSequence? = null
        set(value) {
            field = value
            builder.setTitle(value)
        }

    var negativeButtonText: CharSequence? = null
        set(value) {
            field = value
            builder.setNegativeButton(value, negativeButtonListener)
        }

    var negativeButtonListener: DialogInterface.OnClickListener? = null
        set(value) {
            field = value
            // Re-sends the stored text with the new listener, so setting text and listener in
            // either order ends with both on the button.
            builder.setNegativeButton(negativeButtonText, value)
        }
}

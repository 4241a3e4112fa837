package toasts

import android.content.Context
import android.widget.Toast
import app.dialog2.UiHelper
import app.util2.ErrorMessages

/** Short notices of app.cart.ScreenLambda case 1 (a card search's result). */
object Toasts {
    @JvmStatic
    fun show(context: Context, textId: Int) {
        Toast.makeText(context, textId, Toast.LENGTH_SHORT).show()
    }

    /** The error's root message as a toast. */
    @JvmStatic
    fun showError(context: Context, error: Throwable) {
        UiHelper.showToast(context, ErrorMessages.rootMessage(error))
    }
}

package login

import android.view.View
import app.dialog2.UiHelper
import com.telrotec.mobile.ui.LoginActivity
import app.util2.AppComponentAccess
import io.reactivex.functions.BiConsumer

/**
 * Result of LoginActivity.login: a signed-in session opens the main screen on the card asked for
 * by a launcher shortcut, else (fast login) the card used last, else the account's first card. A
 * failure brings the form back with the error and the support link.
 */
class SignInObserver(
    private val activity: LoginActivity,
    private val credentials: Pair<String, String?>?,
    private val isFastLogin: Boolean
) : BiConsumer<Any?, Throwable?> {

    override fun accept(result: Any?, error: Throwable?) {
        if (error != null) {
            activity.showProgress(false)
            activity.supportActionView?.visibility = View.VISIBLE
            // A failed auto-login (no credentials typed) only brings the form back.
            if (credentials != null) {
                UiHelper.createErrorDialog(activity, error).show()
            }
            return
        }
        val cardManager = AppComponentAccess.cardManager(activity)
        cardManager.setLoggedIn(true)
        val firstPan = cardManager.cards().firstOrNull()?.pan
        val pan = activity.actionByPan ?: (if (isFastLogin) cardManager.selectedPan else null) ?: firstPan
        if (pan == null) {
            activity.showProgress(false)
            return
        }
        activity.openMainScreen(pan)
    }
}

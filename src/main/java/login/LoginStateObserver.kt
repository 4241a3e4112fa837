package login

import app.auth2.RememberMessage
import com.telrotec.mobile.ui.LoginActivity
import io.reactivex.functions.Consumer

/**
 * Observers LoginActivity puts on the card manager's events: kind 0 takes the password-recovery
 * message (rememberPassAction then offers to send it by SMS), kind 1 the busy flag, which keeps
 * the form from being used while a request runs.
 */
class LoginStateObserver(private val activity: LoginActivity, private val kind: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> activity.rememberMessage = value as RememberMessage
            else -> activity.loginFormView.isEnabled = !(value as Boolean)
        }
    }
}

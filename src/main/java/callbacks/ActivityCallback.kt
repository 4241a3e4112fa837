package callbacks

import app.dialog2.UiHelper
import app.pages.Unable
import app.runtime.Failure
import com.telrotec.mobile.ui.LoginActivity
import java.util.concurrent.CancellationException

/**
 * Told the outcome of the government sign-in started for [activity] (androidx.lifecycle.r_2 case
 * 14): with the server's session cookie bought, LoginActivity signs in with it as with a saved
 * session; a failure brings the form back (with its error, unless the user cancelled).
 */
class ActivityCallback(private val activity: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val login = activity as LoginActivity
        val error = (p1 as? Failure)?.throwable ?: (p1 as? Unable)?.exception
        login.runOnUiThread {
            if (error == null) {
                login.login(null)
            } else {
                login.showProgress(false)
                if (error !is CancellationException) UiHelper.createErrorDialog(login, error).show()
            }
        }
        return Unit
    }
}

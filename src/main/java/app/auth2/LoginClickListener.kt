/*
 * Handles clicks on the login screen, with the behavior chosen by an integer code fixed at
 * construction: legal pages, the SMS reminder or a link, a support email, a session reset, form
 * validation with login, or an asynchronous entry flow. Code 4 calls activity.login only when both
 * fields pass validation; otherwise it sets field errors and focuses one of them.
 */
package app.auth2

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import app.dialog2.UiHelper
import androidx.browser.customtabs.CustomTabsIntent
import app.util2.AppComponentAccess
import kotlinx.coroutines.launch

internal class LoginClickListener (private val activity: LoginActivity,
                                   private val action: Int): View.OnClickListener {

    /**
     * This constructor ignores the tabs argument and always selects code 5.
     */
    constructor(activity: LoginActivity, tabs: CustomTabsIntent) : this(activity, 5)

    override fun onClick(view: View?) {

        when (action) {
            0 -> {
                UiHelper.openLink(activity, "https://web.provider.example/pravila-ispolzovaniya-lichnogo-kabineta.php")
            }
            1 -> {
                val msg = activity.rememberMessage
                if (msg != null) {
                    // With a stored reminder message, an OK/Cancel dialog shows its text and
                    // SendSmsAction runs on OK; without one, a link opens instead.
                    UiHelper.createOkCancelDialog(activity, "Внимание", "Отправить SMS", "Отмена", msg.text + "", SendSmsAction(activity, msg)).show()
                } else {
                    UiHelper.openLink(activity, "app://account.example/app/registration/registration/rememberpassword")
                }
            }
            2 -> {
                val msg = UiHelper.buildSupportMessage(AppComponentAccess.of(activity))
                // A non-null result from sendEmail is shown as an error dialog.
                val err = UiHelper.sendEmail(view!!.context, arrayOf(activity.getString(R.string.support_email)), msg.first, msg.second)
                if (err != null) {
                    UiHelper.createErrorDialog(activity, err).show()
                }
            }
            3 -> {
                LoginActivity.clearSessionAndRegister(activity)
            }
            4 -> {
                // Store values at the time of the login attempt.
                // Reset errors.
                activity.passwordEditText.error = null
                activity.usernameEditText.error = null
                val panStr = activity.usernameEditText.text?.toString() ?: ""
                val passwordStr = activity.passwordEditText.text?.toString() ?: ""

                var cancel = false
                var focusView: View? = null

                if (TextUtils.isEmpty(passwordStr)) {
                    activity.passwordEditText.error = activity.getString(R.string.error_invalid_password)
                    focusView = activity.passwordEditText
                    cancel = true
                }

                // The username passes when it is digits only, optionally after a leading '+', and
                // is 12 or 16 characters long counting that '+'; for example, '+79123456789'
                // passes at 12 characters and '9123456789' fails at 10.
                val panOk = !TextUtils.isEmpty(panStr) && (if (panStr[0]=='+') TextUtils.isDigitsOnly(panStr.substring(1)) else TextUtils.isDigitsOnly(panStr)) && (panStr.length == 16 || panStr.length == 12)
                if (!panOk) {
                    activity.usernameEditText.error = activity.getString(R.string.error_invalid_pan)
                    // This check runs after the password check, so when both fail the username
                    // field is the one that gets focus.
                    focusView = activity.usernameEditText
                    cancel = true
                }

                if (cancel) {
                    // There was an error; don't attempt login and focus the first
                    // form field with an error.
                    focusView?.requestFocus()
                } else {
                    activity.login(Pair(panStr, passwordStr))
                }
            }
            5 -> {
                activity.showProgress(true)
                // The coroutine is tied to the activity's lifecycleScope, so doAbonentEntry is
                // cancelled if the activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.doAbonentEntry()
                }
            }
            else -> {
                UiHelper.openLink(activity, "https://web.provider.example/politika-konfidentsialnosti.php")
            }
        }
    }
}

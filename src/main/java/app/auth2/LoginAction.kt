/*
 * Click action for LoginActivity, chosen by an integer code. Code 0 sends the user to the app's
 * store page and then closes the task; any other code clears the password field error.
 */
package app.auth2

import android.content.Intent
import android.net.Uri
import com.telrotec.mobile.ui.LoginActivity

class LoginAction(activity: LoginActivity, action: Int): Function0<Unit> {

    private val activity: LoginActivity
    private val action: Int

    init {
        this.action = action
        this.activity = activity
    }

    override fun invoke() {
        when (action) {
            0 -> {
                val appPackageName: String = activity.packageName // getPackageName() from Context or Activity object
                try {
                    // The market scheme needs an installed store app; when starting it throws, the
                    // catch opens the same page over https instead.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                }
                activity.finishAndRemoveTask()
            }
            1 -> {
                activity.passwordEditText.error = null
            }
            else -> {
                activity.passwordEditText.error = null
            }
        }
    }
}

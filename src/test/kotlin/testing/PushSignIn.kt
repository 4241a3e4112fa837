package testing

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Signs the seeded user in through LoginActivity and gives the intent it starts (the main screen). */
fun pushSignIn(): Intent {
    val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    activity.findViewById<EditText>(R.id.login_user).setText("+79000000001")
    activity.findViewById<EditText>(R.id.pin).setText("secret1")
    activity.findViewById<View>(R.id.login_button).performClick()
    return waitFor { shadowOf(activity).nextStartedActivity }
}

package testing

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.sellenex.android.app.ui.HostFragmentActivity

/** Signs in with the seeded phone through LoginActivity and returns the intent it starts (the main screen). */
fun shellSignIn(user: String = "+79000000001", password: String = "secret1"): Intent {
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<EditText>(R.id.login_user).setText(user)
    login.findViewById<EditText>(R.id.pin).setText(password)
    login.findViewById<View>(R.id.login_button).performClick()
    return waitFor { shadowOf(login).nextStartedActivity }
}

/** Signs in and starts the main screen from the intent LoginActivity sent. */
fun shellMainScreen(): HostFragmentActivity =
    Robolectric.buildActivity(HostFragmentActivity::class.java, shellSignIn()).setup().get()

/** The intent a link opens through UiHelper.openLink's chooser. */
fun Intent.chosen(): Intent = getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: this

/** Taps the drawer's row with [tag] (and [pan]); the drawer is opened first, so its list is laid out. */
fun HostFragmentActivity.tapDrawerRow(tag: String, pan: String? = null) {
    val drawer = drawerController!!
    drawer.drawerLayout?.openDrawer(drawer.drawerView)
    val row = waitFor { drawer.adapter.items.indexOfFirst { it.tag == tag && (pan == null || it.pan == pan) }.takeIf { it >= 0 } }
    waitFor { drawer.drawerList.findViewHolderForAdapterPosition(row) }.itemView.performClick()
}

package testing

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.ui6.HomeFragment
import app.util2.AppComponent
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.sellenex.android.app.ui.HostFragmentActivity

/** Signs in through [login] (a new LoginActivity, the seeded phone login by default) and returns the intent it starts. */
fun signIn(
    user: String = "+79000000001",
    password: String = "secret1",
    login: LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get(),
): Intent {
    login.findViewById<EditText>(R.id.login_user).setText(user)
    login.findViewById<EditText>(R.id.pin).setText(password)
    login.findViewById<View>(R.id.login_button).performClick()
    return waitFor { shadowOf(login).nextStartedActivity }
}

/**
 * Signs in and starts the main screen from the intent LoginActivity sent; returns once home shows the loaded card: the
 * card load's start navigates to home (HostFragmentActivity.onEventTask), and would replace a screen opened before it.
 */
fun mainScreen(
    user: String = "+79000000001",
    password: String = "secret1",
    login: LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get(),
): HostFragmentActivity {
    val host = Robolectric.buildActivity(HostFragmentActivity::class.java, signIn(user, password, login)).setup().get()
    waitFor { AppComponent.from(host).cardSubject.value?.takeIf { !it.loading && it.value != null } }
    waitFor { host.supportFragmentManager.fragments.firstOrNull { it is HomeFragment && it.isVisible } }
    return host
}

/** Runs app code that suspends off the main thread while the main looper keeps turning. */
fun <T> runApp(block: suspend () -> T): T {
    val job = CoroutineScope(Dispatchers.IO).async { runCatching { block() } }
    return waitFor(60_000) { if (job.isCompleted) job.getCompleted() else null }.getOrThrow()
}

/** Texts shown under [view]. */
fun shownTexts(view: View?): List<String> = when {
    view == null || !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
    else -> emptyList()
}

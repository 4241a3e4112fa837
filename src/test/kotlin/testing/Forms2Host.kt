package testing

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.button.MessageHelper
import app.button.ScreenState
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import kotlinx.coroutines.async
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.sellenex.android.app.ui.HostFragmentActivity

/** Signs in with the seeded phone login and starts the main screen LoginActivity opens. */
fun formsHost(): HostFragmentActivity {
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<EditText>(R.id.login_user).setText("+79000000001")
    login.findViewById<EditText>(R.id.pin).setText("secret1")
    login.findViewById<View>(R.id.login_button).performClick()
    val next = waitFor { shadowOf(login).nextStartedActivity }
    return Robolectric.buildActivity(HostFragmentActivity::class.java, next).setup().get()
}

/** Navigates as the app does and waits for the resumed fragment of type [T]. */
inline fun <reified T : Fragment> HostFragmentActivity.open(state: ScreenState, data: Any? = null): T {
    MessageHelper.navigate(EventBus.getDefault(), state, data)
    return waitFor { supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed && (it as? app.form.ScreenInfo)?.state == state } }
}

/** Texts shown under [view]. */
fun shownTexts(view: View?): List<String> = when {
    view == null || !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
    else -> emptyList()
}

/** Runs app code that suspends off the main thread while the main looper keeps turning. */
fun <T> runApp(block: suspend () -> T): T {
    val job = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).async { runCatching { block() } }
    return waitFor(60_000) { if (job.isCompleted) job.getCompleted() else null }.getOrThrow()
}

/** The form an app screen (BaseAppFragment) shows now. */
fun app.form.FormFragment2.shownForm(): ru.sellenex.api.form.GxForm? =
    navigator?.screenState?.value?.value as? ru.sellenex.api.form.GxForm

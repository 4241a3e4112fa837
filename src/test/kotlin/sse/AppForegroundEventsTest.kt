package sse

import android.view.View
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.network2.ConnectionState2
import app.util2.AppComponent
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sellenex.android.app.ui.HostFragmentActivity
import testing.BackendApplication
import testing.waitFor

/**
 * The server's events on a signed-in main screen that went to the background and came back
 * (AppLifecycleObserver on ProcessLifecycleOwner, which the manifest's startup provider starts). A class of its own:
 * ProcessLifecycleOwner and androidx.startup are process-wide and follow only the first app a test JVM starts.
 */
@RunWith(RobolectricTestRunner::class)
class AppForegroundEventsTest {
    @Test
    fun returningToTheAppStartsTheEvents() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        login.get().findViewById<EditText>(R.id.login_user).setText("+79000000019")
        login.get().findViewById<EditText>(R.id.pin).setText("secret19")
        login.get().findViewById<View>(R.id.login_button).performClick()
        val host = Robolectric.buildActivity(HostFragmentActivity::class.java, waitFor { shadowOf(login.get()).nextStartedActivity }).setup()
        login.pause().stop()
        val cards = AppComponent.from(host.get())
        waitFor { cards.cardSubject.value?.takeIf { !it.loading && it.value != null } }
        // The user leaves the app (its events stop) and comes back to it: the events start again.
        host.pause().stop()
        waitFor { ProcessLifecycleOwner.get().lifecycle.currentState.takeIf { it == Lifecycle.State.CREATED } }
        // The stop runs on the connection's own scope; coming back before it ends finds the stream still connected.
        val syncManager = cards.presenter.syncManager
        val sse = (syncManager.javaClass.getDeclaredField("sseSession").apply { isAccessible = true }.get(syncManager) as GxSseSession).sseClient!!
        waitFor { sse.state.value.takeIf { it != ConnectionState2.CONNECTED } }
        host.start().resume()
        val messaging = syncManager.fileStore
        waitFor { BackendApplication.backend.sendEvent("messages", ""); messaging.messages.value.takeIf { it.isNotEmpty() } }
    }
}

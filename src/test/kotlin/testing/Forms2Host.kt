package testing

import androidx.fragment.app.Fragment
import app.button.MessageHelper
import app.button.ScreenState
import org.greenrobot.eventbus.EventBus
import ru.sellenex.android.app.ui.HostFragmentActivity

/** Navigates as the app does (MessageHelper.navigate) and waits for the resumed fragment of type [T] showing [state]. */
inline fun <reified T : Fragment> HostFragmentActivity.open(state: ScreenState, data: Any? = null): T {
    MessageHelper.navigate(EventBus.getDefault(), state, data)
    return waitFor { supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed && (it as? app.form.ScreenInfo)?.state == state } }
}

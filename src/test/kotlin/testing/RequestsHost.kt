package testing

import android.view.View
import androidx.fragment.app.Fragment
import app.button.MessageHelper
import app.button.ScreenState
import org.greenrobot.eventbus.EventBus
import ru.sellenex.android.app.ui.HostFragmentActivity

/** Navigates the way the app does (MessageHelper.navigate) and waits for the fragment of type [T] to be resumed. */
inline fun <reified T : Fragment> HostFragmentActivity.show(state: ScreenState, data: Any? = null): T {
    MessageHelper.navigate(EventBus.getDefault(), state, data)
    return current()
}

/** The fragment of type [T] that the host shows (resumed), once it is there. */
inline fun <reified T : Fragment> HostFragmentActivity.current(): T = requestsSettle {
    supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }
}

/** [waitFor] with the main looper's clock running on, so delayed posts (UiHelper.runDelayed) come due. */
fun <T> requestsSettle(timeoutMs: Long = 20_000, probe: () -> T?): T = waitFor(timeoutMs, stepMs = 100, probe)

/** All texts shown under [view]. */
fun requestsTexts(view: View?): List<String> = when (view) {
    null -> emptyList()
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { requestsTexts(view.getChildAt(it)) }
    is android.widget.TextView -> listOf(view.text.toString())
    else -> emptyList()
}

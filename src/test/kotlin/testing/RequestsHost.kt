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

/** Signs in as the requests' own user (1000009) and clicks home's service-request action: the requests screen it opens. */
fun requestsList(): app.ui6.UserRequestsFragment {
    val host = mainScreen("+79000000009", "secret9")
    requestsSettle { host.findViewById<View?>(com.telrotec.mobile.R.id.present_action_card)?.takeIf { it.isShown } }.performClick()
    return host.current()
}

/** The row of the request whose description holds [text] once the list shows it (and [probe] holds for it). */
fun app.ui6.UserRequestsFragment.requestRow(text: String, probe: (app.bindings.ScanSession) -> Boolean = { true }): app.bindings.ScanSession {
    var step = 0
    return requestsSettle {
        val list = recyclerView ?: return@requestsSettle null
        (0 until list.childCount).mapNotNull { (list.getChildViewHolder(list.getChildAt(it)) as? app.requests.model.UserRequestViewHolder)?.binding }
            .firstOrNull { text in it.descriptionText.text && probe(it) }
            ?: null.also { list.adapter?.itemCount?.takeIf { it > 0 }?.let { list.scrollToPosition(step++ % it) } }
    }
}

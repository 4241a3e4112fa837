package lambdas

import app.button.MessageReloadUserRequests
import org.greenrobot.eventbus.EventBus

/**
 * No-argument actions that capture [target]; [kind] tells which. 29: UserRequestsFragment's pull
 * to refresh, which asks the screen to load its request again (MessageReloadUserRequests).
 */
class IndexedAction(private val target: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(MessageReloadUserRequests(emptyList()))
    }
}

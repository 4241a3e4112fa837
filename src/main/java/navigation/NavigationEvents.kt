package navigation

import app.button.MessageHelper
import org.greenrobot.eventbus.EventBus

/** Opens a bottom-navigation destination on the host screen through the bus. */
object NavigationEvents {
    @JvmStatic
    fun post(bus: EventBus, target: NavigationTarget, data: Any?) {
        MessageHelper.navigate(bus, target.state, data)
    }
}

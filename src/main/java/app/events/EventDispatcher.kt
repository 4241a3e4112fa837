package app.events

import org.greenrobot.eventbus.EventBus

/** Hands an action to the screens that listen for it on the event bus. */
object EventDispatcher {
    @JvmStatic
    fun dispatch(action: Any) {
        EventBus.getDefault().post(action)
    }
}

package app.button

import android.content.Context
import org.greenrobot.eventbus.EventBus
import app.util2.NavigationHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Navigation and data hand-over through the event bus: data goes in as a sticky event (read back
 * with loadAsync), then the MessageStateChange goes to the host activity.
 */
object MessageHelper {
@JvmStatic
fun openDeepLink(bus: EventBus, context: Context, state: RouteTarget) {
	listOfNotNull("appscheme://app.example", "app", state.section, state.item).joinToString("/")
		.also {
			NavigationHelpers.openDeepLink(context, it)
		}
}

/**
 * Null data is never put; the data is put before the state change is sent.
 */
@JvmStatic
fun navigate(bus: EventBus, state: ScreenState, data: Any?) {
	if (data != null) {
		bus.postSticky(data)
	}
	bus.post(MessageStateChange(state))
}

@JvmStatic
fun navigate2(bus: EventBus, state: ScreenState, data: Any?) = navigate(bus, state, data)

@JvmStatic
fun post(bus: EventBus, state: ScreenState, data: Any?) = navigate(bus, state, data)

@JvmStatic
fun postAction(bus: EventBus, state: ScreenState, data: Any?) = navigate(bus, state, data)

@JvmStatic
fun send(bus: EventBus, state: ScreenState, data: Any?) = navigate(bus, state, data)

/**
 * A hit calls onLoad at once on the caller's thread; otherwise it is called later on Main, and
 * never if the lookup stays null.
 */
@JvmStatic
fun <T : Any> loadAsync(bus: EventBus, clazz: Class<T>, onLoad: (T) -> Unit) {
	var target: Any? = bus.getStickyEvent(clazz)
	if (target != null) {
		onLoad.invoke(target as T)
	} else {
		// Retry the lookup up to 10 times, 10 ms apart
		CoroutineScope(Dispatchers.IO).async {
			// At most 10 tries of 10 ms each, roughly 100 ms in all.
			var limit = 10
			while(target == null && limit > 0) {
				limit -= 1
				delay(10)
				target = bus.getStickyEvent(clazz)
			}
			target
		}.let { deferred ->
			CoroutineScope(Dispatchers.Main).launch {
				// A null result after the retries skips onLoad.
				deferred.await()?.let { onLoad((it as T)) }
			}
		}
	}
}
}

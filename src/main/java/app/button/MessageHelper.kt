package app.button

import android.content.Context
import app.event.EventBus
import app.util2.NavigationHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun EventBus.openDeepLink(context: Context, state: CalcContinuation) {
	listOfNotNull("appscheme://app.example", "app", state.section, state.item).joinToString("/")
		.also {
			NavigationHelpers.openDeepLink(context, it)
		}
}

/**
 * Null data is never put; the data is put before the state change is sent.
 */
fun EventBus.navigate(state: ScreenState, data: Any?) {
	if (data != null) {
		put(data)
	}
	send(MessageStateChange(state))
}

/**
 * A hit calls onLoad at once on the caller's thread; otherwise it is called later on Main, and
 * never if the lookup stays null.
 */
fun <T : Any> EventBus.loadAsync(clazz: Class<T>, onLoad: (T) -> Unit) {
	var target: Any? = find(clazz)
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
				target = find(clazz)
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

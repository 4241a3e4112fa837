package app.network2

import app.callback.ActionRowHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes

// Waits two minutes before each refresh, forever, until the scope is cancelled.
internal fun refreshPeriodically(controller: ActionRowHolder): suspend CoroutineScope.() -> Unit = {
    while (true) {
        delay(2.minutes)
        controller.refresh()
    }
}

package app.form2

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Counts [seconds] down once a second into the count flow, unless [skip] is set,
 * then calls [onFinished] and re-enables.
 */
internal fun countdown(
    timer: CartBadgeState,
    seconds: Int,
    skip: Boolean,
    onFinished: () -> Unit
): suspend CoroutineScope.() -> Unit = {
    timer.countFlow.emit(seconds)
    var elapsed = 0
    while (elapsed < seconds && !skip) {
        // skip is read once at creation. For example, seconds = 3 emits 3, 2, 1, 0 and then a
        // final 0.
        delay(1.seconds)
        elapsed++
        timer.countFlow.emit(seconds - elapsed)
    }
    timer.countFlow.emit(0)
    onFinished()
    timer.enabledMutableStateFlow.emit(true)
}

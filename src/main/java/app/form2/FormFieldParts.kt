package app.form2

import app.dates.FormDates
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import ru.sellenex.api.form.GxFormField

/** The picker millis (UTC midnight) of a FormDates.DATE_FORMAT text, or null if it is no date. */
fun parseDateMillis(text: String): Long? = runCatching { FormDates.DATE_FORMAT.parse(text)?.time }.getOrNull()

/**
 * Enables a field's action after a delay (ACTION_TIMED_ENABLE): [runNext] holds [enabled] false for
 * the given seconds and then runs the enable step; [job] is the pending run on [scope].
 */
class ActionLocationState(dispatcher: CoroutineDispatcher, private val enabled: MutableStateFlow<Boolean>) {
    val scope = CoroutineScope(dispatcher)
    var job: Job? = null

    suspend fun runNext(timeoutSeconds: Int, desiredState: Boolean, enable: () -> Unit) {
        // A field that the form disables stays disabled.
        if (!desiredState) return
        enabled.value = false
        delay(timeoutSeconds * 1000L)
        enable()
    }
}

/** The loader of a field's action, made on first use for the field's view model scope. */
class ActionLoader(val field: GxFormField, val scope: CoroutineScope)

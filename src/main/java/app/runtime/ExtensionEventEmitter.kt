/*
 * Reads the form's ON_CALC_EVENT_IDS parameter, uppercases each comma-separated entry and emits
 * those starting with EXT_ into a shared flow that collectors read through eventFlow. sendEvent
 * pushes a single name into the same flow, and the form itself is returned unchanged.
 */
package app.runtime

import app.debug.createLogger
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDslExtensions

/**
 * Эмиттит EXT_* ID из параметра формы ON_CALC_EVENT_IDS.
 *
 * Coroutine Scope:
 *   CoroutineScope(Dispatchers.Default)
 */
class ExtensionEventEmitter {
    init {
        createLogger(3, this)
    }

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends, and a late subscriber sees only the most
     * recent name.
     */
    private val events = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val eventFlow: SharedFlow<String> = events.asSharedFlow()


    val scope = CoroutineScope(Dispatchers.Default)

    /** Sends one named event to the extension's event flow. */
    suspend fun sendEvent(name: String) = events.emit(name)

    suspend fun emitExtensionEvents(form: GxForm): GxForm {
        // Example: "ext_a,EXT_B,foo" becomes ["EXT_A", "EXT_B"]; a missing parameter yields an
        // empty list.
        val ids = GxDslExtensions.getParam(form, GxFormParamKeyForm.ON_CALC_EVENT_IDS)
            ?.split(",")
            ?.map { it.uppercase() }
            ?.filter { it.startsWith("EXT_") }
            ?: emptyList()
        if (ids.isEmpty()) return form
        val lastIndex = ids.lastIndex
        // For two ids, this emits EXT_A, waits 10 ms, then emits EXT_B.
        ids.forEachIndexed { index, ev ->
                events.emit(ev)
                // пауза между событиями, после последнего не ждём
                if (index != lastIndex)  delay(10.milliseconds)
            }
        return form
    }
}

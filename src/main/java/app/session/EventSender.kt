package app.session

import app.runtime.ExtensionEventEmitter
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

val codec =
    Json {}

/**
 * Отправляет событие происходящее при работе с расширением
 *
 * @receiver         - событие
 * @param eventBus   - eventBus - на который должны приходить события из Extension
 */
fun EventPayload.sendEvent(
    eventBus: ExtensionEventEmitter,
) {
    var eventName = ""

    // Reload events use a fixed name; every other payload is JSON-encoded after the EXT_ prefix.
    when (this) {
        is ReloadAccountEvent -> {
            eventName = "EXT_NEED_RELOAD_ACCOUNT"

            // Sending is launched in the emitter scope, so this returns before delivery.
            eventBus.scope.launch {
                eventBus.sendEvent(eventName)
            }
        }

        else -> {
            eventName = "EXT_${codec.encodeToString(
                EventPayload.serializer(),
                this,
            )}"

            eventBus.scope.launch {
                eventBus.sendEvent(eventName)
            }
        }
    }
}

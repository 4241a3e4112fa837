package delivery

import transport.EventPayload

/** A transport backend: [decorate] adds its own data to an event before it is stored. */
interface EventBackend {
    fun decorate(event: EventPayload): EventPayload
}

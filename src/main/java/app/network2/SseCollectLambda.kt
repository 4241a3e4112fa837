/*
 * Builds the code that runs inside an open SSE session. collectSseSession logs the client and
 * state, sets the shared SseConnection state to CONNECTED, pauses 100 ms, then drives the incoming
 * flow through handleSseEvent. Each raw event becomes an SSEvent stamped with the current time,
 * its id is recorded on the connection, and the event is emitted to mutableEvents.
 */
package app.network2

import app.serialization2.CLocalDateTime
import app.serialization2.now
import io.ktor.client.plugins.sse.ClientSSESession
import io.ktor.sse.ServerSentEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive

// Stores the last event id and publishes every received event.
internal fun handleSseEvent(repository: SseConnection): suspend (ServerSentEvent) -> Unit = { event ->
    val id = event.id
    if (id != null) {
        // Only a non-null id overwrites the stored value, so an event without an id keeps the
        // previous one.
        repository.lastEventId = id
    }
    val sseEvent = SSEvent(
        event.data?.trim(*charArrayOf()),
        event.event?.trim(*charArrayOf()),
        event.id?.trim(*charArrayOf()),
        event.retry,
        event.comments?.trim(*charArrayOf()),
        CLocalDateTime.now(),
    )
    repository.logger.log("Event: $sseEvent")
    repository.mutableEvents.emit(sseEvent)
}

// Marks the connection as established, then keeps collecting the incoming events.
internal fun collectSseSession(repository: SseConnection): suspend ClientSSESession.() -> Unit = {
    repository.logger.log(
        "startSse while client.isActive: " + repository.client.isActive +
            " connectedState: " + repository.state.value + " "
    )
    repository.setState(ConnectedState.CONNECTED)
    delay(100L)
    while (true) {
        // collect suspends until the incoming flow completes, and the loop then starts collecting
        // again; it is left only by an exception or cancellation.
        incoming.onEach(handleSseEvent(repository)).collect()
    }
}

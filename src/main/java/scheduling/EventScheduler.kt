package scheduling

import app.util.EventTask
import transport.EventPayload
import java.util.logging.Logger

/**
 * DataTransport's DefaultScheduler: the [backendRegistry] gives the backend an event goes to, the
 * [guard] runs the store in a critical section (app.actions.MultiTaskRunnable 20), [eventStore]
 * persists an event for its context and [workScheduler] schedules the context's upload attempt.
 */
open class EventScheduler(
    @JvmField val backendRegistry: BackendRegistry,
    @JvmField val guard: Any?,
    @JvmField val eventStore: (EventTask, EventPayload) -> Unit,
    @JvmField val workScheduler: (EventTask, Int) -> Unit,
) {

    /** The transport backends by name. */
    fun interface BackendRegistry {
        fun get(name: String?): Any?
    }

    companion object {
        @JvmField
        val LOGGER: Logger = Logger.getLogger("TransportRuntime")
    }
}

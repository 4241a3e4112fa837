/*
 * Emits a Failure wrapping a new java.util.concurrent CancellationException into the shared
 * AppEvents.events flow.
 */
package app.flow

import app.events.AppEvents
import java.util.concurrent.CancellationException
import app.runtime.Failure

class CancelEmitter {
    suspend fun emit() {
        AppEvents.events.emit(Failure(CancellationException()))
    }
}

package app.sync

// Named only by the uncalled branch 1 of app.events.EventDispatchLambda.

/** A request app.events.EventDispatchLambda 1 sends through a [Snapshot]. */
interface SyncRequest

/** Sends a [SyncRequest] with a time limit in milliseconds (app.events.EventDispatchLambda 1). */
interface Snapshot {
    suspend fun sendSync(request: SyncRequest, timeoutMillis: Long): Any?
}

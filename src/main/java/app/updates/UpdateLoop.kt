package app.updates

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Owner of an update loop (app.barcode.ResumableTask case 17): [updates] signals that an update may
 * be pending; [pendingUpdate] is flushed once per frame while it is set.
 */
interface UpdateLoop {
    val updates: ReceiveChannel<Any?>?
    val pendingUpdate: Any?
}

package app.updates

/** An update waiting for the next frame; [flush] applies it. */
interface PendingUpdateImpl {
    fun flush()
}

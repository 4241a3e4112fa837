package app.runtime

/**
 * An element of an upload stream: a state wrapped in EventValue, or the CompletionMarker that
 * ends the stream.
 */
interface Event {
    val isValid: Boolean
    val event: Event?
}

/** Sent after the last file of an upload; carries no state. */
class CompletionMarker : Event {
    override val isValid: Boolean get() = true
    override val event: Event? get() = null
}

/** Bytes sent so far and the file's length (0 when unknown). */
data class UploadProgress(val bytesTotalSent: Long, val fileLength: Long)

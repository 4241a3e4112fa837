// The coroutine base classes used here are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import android.net.Uri
import io.ktor.utils.io.ByteReadChannel
import java.io.Closeable
import java.io.OutputStream
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the locals of insertMediaStoreFile between suspension points. That function is re-entered
 * with null arguments and this object as its continuation.
 */
class UriStreamContinuationAlt(
    private val owner: GxFileDownloader,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var index = 0
    var data: Result<Any?>? = null
    var content: Any? = null
    var stream: Any? = null
    var channel: ByteReadChannel? = null
    var flags = 0
    var source: Any? = null
    var target: Any? = null
    var buffer: Any? = null
    var uri: Uri? = null
    var closeable: Closeable? = null
    var output: OutputStream? = null
    var count = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        data = result
        // Marks the owner's state machine as being resumed.
        flags = flags or Integer.MIN_VALUE
        // The returned value is either the final result or COROUTINE_SUSPENDED, if insertion
        // suspends again.
        return owner.insertMediaStoreFile(null, null, null, this)
    }
}

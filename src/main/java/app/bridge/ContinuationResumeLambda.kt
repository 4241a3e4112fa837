/*
 * Adapts a CancellableContinuation into a one-argument function, so a callback-style result can
 * finish a suspended coroutine. The case fixed at construction decides how the argument is read:
 * as an error, a plain value, a cancellation cause, a nullable serial string, or a Void signal.
 * Case 1 passes a new case-4 instance as the cancellation handler of its own resume, so the two
 * cases work together.
 */
package app.bridge

import kotlinx.coroutines.CancellableContinuation
import ru.sellenex.kmp.rpc.rpcmobile.DeviceTypeEnum
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Resumes or cancels the continuation in the way selected by caseIndex.
class ContinuationResumeLambda(
    private val continuation: CancellableContinuation<Any?>,
    private val caseIndex: Int,
) : ((Any?) -> Unit) {
    /**
     * Each branch first casts capturedValue to the type its case expects. If that cast fails, it
     * throws before the continuation is resumed or cancelled.
     */
    override fun invoke(capturedValue: Any?) {
        when (caseIndex) {
            // Cases 0 and 2 behave identically: the argument must be a non-null Throwable, which
            // the coroutine then rethrows.
            0 -> {
                val e = capturedValue as Throwable
                continuation.resumeWithException(e)
            }
            1 -> {
                // If the continuation is cancelled before this value is delivered, the
                // cancellation cause goes to a case-4 instance.
                continuation.resume(capturedValue, ContinuationResumeLambda(continuation, 4))
            }
            2 -> {
                val e = capturedValue as Throwable
                continuation.resumeWithException(e)
            }
            3 -> {
                continuation.resume(capturedValue)
            }
            // A null cause still cancels, just without a specific exception.
            4 -> {
                val e = capturedValue as Throwable?
                continuation.cancel(e)
            }
            // Any non-null serial is accepted here, even an empty one: "" resumes with Pair("",
            // FIREBASE_ANDROID).
            5 -> {
                val serial = capturedValue as String?
                if (serial != null) {
                    continuation.resume(Pair(serial, DeviceTypeEnum.FIREBASE_ANDROID))
                } else {
                    continuation.resume(null)
                }
            }
            // The Void argument carries no data, so only the cast runs and the continuation always
            // resumes with true.
            6 -> {
                capturedValue as Void?
                continuation.resume(true)
            }
            else -> {
                // Unlike case 5, an empty string resumes with null: "" gives null, while "abc"
                // gives Pair("abc", FIREBASE_ANDROID).
                val serial = capturedValue as String?
                if (!serial.isNullOrEmpty()) {
                    continuation.resume(Pair(serial, DeviceTypeEnum.FIREBASE_ANDROID))
                } else {
                    continuation.resume(null)
                }
            }
        }
    }
}

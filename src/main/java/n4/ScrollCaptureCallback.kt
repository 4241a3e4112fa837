@file:Suppress("ClassName")

package n4

import android.view.ScrollCaptureSession
import androidx.compose.ui.unit.IntRect
import kotlin.coroutines.Continuation

/**
 * Named only by the uncalled case 10 of androidx.lifecycle.o0_2: a scroll-capture callback that
 * captures the requested area and answers with the area it drew.
 */
abstract class d_2 {
    abstract fun a(session: ScrollCaptureSession, captureArea: IntRect, continuation: Continuation<Any?>): Any?

    companion object {
        @JvmStatic
        fun a(callback: d_2, session: ScrollCaptureSession, captureArea: IntRect, continuation: Continuation<Any?>): Any? =
            callback.a(session, captureArea, continuation)
    }
}

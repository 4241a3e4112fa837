/*
 * Provides a CoroutineScope for a view and its TextInputHost, using the given scope's context, so
 * cancelling that scope cancels the work started here.
 */
package app.observer

import android.view.View
import androidx.lifecycle.o0_2
import androidx.room.s0_2
import input.InputRequest
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import tasks.IndexedLambda
import text.TextInputHost

internal class ViewCoroutineScope(
    val view: View,
    val content: TextInputHost,
    val scope: CoroutineScope,
) : CoroutineScope {
    val jobRef = AtomicReference<Any?>(null)

    /**
     * The Nothing return type means it never returns normally and ends only by throwing, as on
     * cancellation. It hands the request-bound IndexedLambda, the s0_2 block and jobRef to o0_2
     * inside coroutineScope.
     */
    suspend fun runScoped(r: InputRequest): Nothing {
        val modifiedTransitionObj = IndexedLambda(
            19,
            r,
            this
        )
        val sessionBlock = s0_2(this, null, 7)
        coroutineScope(
            o0_2(
                modifiedTransitionObj,
                jobRef,
                sessionBlock,
                null
            ) as suspend CoroutineScope.() -> Nothing
        )
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}

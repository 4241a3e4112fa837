package androidx.lifecycle

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A callback in suspend form; [kind] tells the call sites apart. 0 (androidx.lifecycle.o0_2 case 0):
 * the block [handler] runs in the scope it is invoked with. Others (CoroutineTaskLambda kind 4): each
 * download result goes to [handler].
 */
@Suppress("UNCHECKED_CAST")
class n0_2(private val handler: Any?, private val completion: Continuation<*>?, private val kind: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(arg: Any?): Any? = when (kind) {
        0 -> (handler as ts.r_2?)?.a(arg as CoroutineScope)
        else -> (handler as (Any?) -> Any?).invoke(arg)
    }
}

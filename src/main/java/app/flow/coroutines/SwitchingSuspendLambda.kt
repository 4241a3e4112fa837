package app.flow.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A suspending function of one value whose body is picked by [kind]; [first] to [third] are the
 * values it captured. Callers: RpcCallLambda (11), LaunchFormAction (13), BaseAppFragment (26),
 * FormFlowLambda (runs one for an envelope's payload).
 *
 * - 11: [first] is a suspending block of two values (a Function3 with its continuation); the
 *   value is handed to it after [second], the host it was made for.
 */
class SwitchingSuspendLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    continuation: Continuation<*>?,
    @JvmField val kind: Int,
) : suspend (Any?) -> Unit {

    constructor(first: Any?, second: Any?, continuation: Continuation<*>?, kind: Int) :
        this(first, second, null, continuation, kind)

    constructor(first: Any?, continuation: Continuation<*>?, kind: Int) :
        this(first, null, null, continuation, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?) {
        when (kind) {
            11 -> {
                val block = first as suspend (Any?, Any?) -> Any?
                block(second, p1)
            }
            // The bodies of kinds 13 (a form action launched on the session state) and 26 (a
            // fragment's navigation events) are not known.
            else -> error("SwitchingSuspendLambda: no body for kind $kind")
        }
    }
}

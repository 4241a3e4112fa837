package app.flow.coroutines

import app.fragments.BaseAppFragment
import app.runtime.GxResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.yield

/**
 * A suspending function of one value whose body is picked by [kind]; [first] to [third] are the
 * values it captured. Callers: RpcCallLambda (11), LaunchFormAction (13), BaseAppFragment (26),
 * FormFlowLambda (runs one for an envelope's payload).
 *
 * - 11: [first] is a suspending block of two values (a Function3 with its continuation); the
 *   value is handed to it after [second], the host it was made for.
 * - 26: [first] is the BaseAppFragment; the value is its embedded app's navigation event
 *   (AppRequest.navigationFlow): nothing while the app navigates on, a success when it stepped
 *   back from a screen. Once no screen of the app is left, back leaves the fragment in the host.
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
            26 -> {
                val fragment = first as BaseAppFragment
                if (!(p1 as GxResult<*>).isSuccess()) return
                // The step back (AppRequest.syncSession) ends before the stack is looked at.
                yield()
                if (fragment.navigator?.regularDestination()?.current?.value == null) {
                    fragment.loader?.isEnabled = false
                    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
            // The body of kind 13 (a form action launched on the session state) is not known.
            else -> error("SwitchingSuspendLambda: no body for kind $kind")
        }
    }
}

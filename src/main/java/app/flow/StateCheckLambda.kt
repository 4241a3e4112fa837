// The coroutine base classes used here are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.flowOf
import app.network2.ConnectionState2
import app.network2.NetworkState
import ru.sellenex.api.form.GxForm
import ru.sellenex.kmp.rpc.rpcmobile.PaymentCartInfo
import app.runtime.GxResult
import app.flow.coroutines.LoadedSource
import status.IdleStatus
import status.Status
import androidx.compose.runtime.Recomposer.State as t1_2

/**
 * Single-shot suspend mapper whose result is chosen by variant. create builds a copy with arity 2
 * and stores the incoming element in receiver. invokeSuspend rethrows a failed result, then casts
 * receiver to the type that variant expects. It returns a Boolean, the element itself, a sum or a
 * new flow. Variants 0, 6 and 10, and any number above 10, all run the same isStarted check on a
 * GxResult.
 */
class StateCheckLambda(
    arity: Int,
    private val variant: Int,
    completion: Continuation<Any?>?
) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {

    /**
     * receiver is set only through create, so it stays null on an instance built by the
     * constructor alone, where the casts in invokeSuspend would throw.
     */
    var receiver: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        StateCheckLambda(2, variant, completion as Continuation<Any?>).also {
            it.receiver = value
        }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as StateCheckLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (variant) {
            0 -> {
                val gxResult = receiver as GxResult<*>
                result.getOrThrow()
                gxResult.isStarted()
            }
            1 -> {
                val gxForm = receiver as GxForm
                result.getOrThrow()
                gxForm
            }
            2 -> {
                val state = receiver as ConnectionState2
                result.getOrThrow()
                // Returns true for every connection state except CONNECTED.
                state != ConnectionState2.CONNECTED
            }
            3 -> {
                val networkState = receiver as NetworkState
                result.getOrThrow()
                // Only AVAILABLE yields true; every other network state gives false.
                networkState == NetworkState.AVAILABLE
            }
            // Returns true for any status that is not an IdleStatus.
            4 -> {
                result.getOrThrow()
                (receiver as Status) !is IdleStatus
            }
            5 -> {
                val loadedSource = receiver as LoadedSource
                result.getOrThrow()
                loadedSource.isLoaded()
            }
            6 -> {
                val gxResult = receiver as GxResult<*>
                result.getOrThrow()
                gxResult.isStarted()
            }
            7 -> {
                val paymentCartInfo = receiver as PaymentCartInfo
                result.getOrThrow()
                // Returns paySumm when it is set; a null paySumm fails the lambda with an
                // Exception instead of returning null.
                paymentCartInfo.paySumm?.let { it } ?: throw Exception("paySumm is null")
            }
            // Returns true only once the recomposer state has reached ShutDown.
            8 -> {
                result.getOrThrow()
                (receiver as t1_2) == t1_2.ShutDown
            }
            9 -> {
                val list = receiver as List<*>
                result.getOrThrow()
                val pairs = (list as Collection<Pair<*, *>>).toTypedArray()
                // For example, a list of two pairs becomes a flow that emits those two pairs in
                // list order.
                flowOf(*pairs)
            }
            10 -> {
                val gxResult = receiver as GxResult<*>
                result.getOrThrow()
                gxResult.isStarted()
            }
            else -> {
                val gxResult = receiver as GxResult<*>
                result.getOrThrow()
                gxResult.isStarted()
            }
        }
    }
}

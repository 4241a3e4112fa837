/*
 * Runs small one-step coroutine bodies that post app events or return a fixed value, picked by id.
 * A coroutine launcher calls invoke with a receiver and a continuation. invoke checks the
 * receiver's type for that id, has create build a fresh instance with the same id bound to the
 * continuation, and runs it at once through invokeSuspend. No body suspends, so each call finishes
 * in one step and no state is kept between calls. The receiver is type-checked but never stored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.detailcard

import android.view.Choreographer
import kotlinx.coroutines.CoroutineScope as ActionSource
import app.button.MessageCalcPayableCount
import app.button.MessageCounterChange
import app.button.MessageReloadAccount
import org.greenrobot.eventbus.EventBus
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.sellenex.api.form.GxFormUploadedFile
import app.runtime.GxResult
import app.util2.randomId

// One class for several small coroutine bodies; id picks the body to run.
class ChangeContinuation(
    arity: Int,
    val id: Int,
    completion: Continuation<*>?
) : SuspendLambda(arity, completion as Continuation<Any?>?),
    Function2<Any?, Any?, Any?> {
    /**
     * Each id expects its own receiver type, and a wrong type throws ClassCastException before any
     * body runs. For example, id 0 takes a CoroutineScope, as when DetailCardAction passes it to
     * withContext, while ids 4, 7 and 14 to 17 take a String.
     */
    public override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (id) {
            0 ->
                (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(
                    Result.success(Unit)
                )
            1 ->
                (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(
                    Result.success(Unit)
                )
            2 ->
                (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(
                    Result.success(Unit)
                )
            3 ->
                (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(
                    Result.success(Unit)
                )
            4 ->
                (create(p1 as String, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(Result.success(Unit))
            // Id 5 takes an uploaded form file, but its body only rethrows a failure and returns
            // Unit, so the file is never read.
            5 ->
                (create(p1 as GxFormUploadedFile, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(
                    Result.success(Unit)
                )
            6 ->
                (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(
                    Result.success(Unit)
                )
            7 ->
                (create(p1 as String, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(Result.success(Unit))
            8 ->
                (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(
                    Result.success(Unit)
                )
            9 ->
                (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(
                    Result.success(Unit)
                )
            // Ids 10 and 13 take a GxResult of any type and id 11 takes a FlowCollector. These
            // values are only checked by the cast, since create drops them.
            10 ->
                (create(p1 as GxResult<*>, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(
                    Result.success(Unit)
                )
            11 ->
                (create(p1 as FlowCollector<*>, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(
                    Result.success(Unit)
                )
            // ActionSource is an import alias of CoroutineScope, so id 12 takes the same receiver
            // as id 0.
            12 ->
                (create(p1 as ActionSource, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(
                    Result.success(Unit)
                )
            13 ->
                (create(p1 as GxResult<*>, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(
                    Result.success(Unit)
                )
            14 ->
                (create(p1 as String, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(Result.success(Unit))
            15 ->
                (create(p1 as String, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(Result.success(Unit))
            16 ->
                (create(p1 as String, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(Result.success(Unit))
            17 ->
                (create(p1 as String, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(Result.success(Unit))
            else -> (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as ChangeContinuation).invokeSuspend(
                Result.success(
                    Unit
                )
            )
        }
    }

    /**
     * Builds a new arity-2 instance with the same id, tied to the given completion so the body's
     * result goes back to it. The value is not kept. Any id outside 0 to 17 becomes 18, which
     * lands in the else branches again, so such ids behave like the last Unit body.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (id) {
            0 -> {
                val c = ChangeContinuation(2, 0, completion)
                c
            }
            1 -> {
                val c = ChangeContinuation(2, 1, completion)
                c
            }
            2 -> {
                val c = ChangeContinuation(2, 2, completion)
                c
            }
            3 -> {
                val c = ChangeContinuation(2, 3, completion)
                c
            }
            4 -> {
                val c = ChangeContinuation(2, 4, completion)
                c
            }
            5 -> {
                val c = ChangeContinuation(2, 5, completion)
                c
            }
            6 -> {
                val c = ChangeContinuation(2, 6, completion)
                c
            }
            7 -> {
                val c = ChangeContinuation(2, 7, completion)
                c
            }
            8 -> {
                val c = ChangeContinuation(2, 8, completion)
                c
            }
            9 -> {
                val c = ChangeContinuation(2, 9, completion)
                c
            }
            10 -> {
                val c = ChangeContinuation(2, 10, completion)
                c
            }
            11 -> {
                val c = ChangeContinuation(2, 11, completion)
                c
            }
            12 -> {
                val c = ChangeContinuation(2, 12, completion)
                c
            }
            13 -> {
                val c = ChangeContinuation(2, 13, completion)
                c
            }
            14 -> {
                val c = ChangeContinuation(2, 14, completion)
                c
            }
            15 -> {
                val c = ChangeContinuation(2, 15, completion)
                c
            }
            16 -> {
                val c = ChangeContinuation(2, 16, completion)
                c
            }
            17 -> {
                val c = ChangeContinuation(2, 17, completion)
                c
            }
            else -> {
                val c = ChangeContinuation(2, 18, completion)
                c
            }
        }
    }

    /**
     * Every body first calls getOrThrow, so a failed result is rethrown instead of running the
     * body. The value each branch returns becomes the lambda's result.
     */
    public override fun invokeSuspend(`$result`: Result<Any?>): Any {
        return when (id) {
            0 -> {
                `$result`.getOrThrow()
                // Ids 0 and 1 both post a reload-account message on the default EventBus.
                // DetailCardAction runs them on Dispatchers.Main after it has stored the new
                // session, so subscribers react to the updated account.
                EventBus.getDefault().post(MessageReloadAccount())
                Unit
            }
            1 -> {
                `$result`.getOrThrow()
                EventBus.getDefault().post(MessageReloadAccount())
                Unit
            }
            2 -> {
                `$result`.getOrThrow()
                // randomId() is called anew for each post, here and in id 8.
                EventBus.getDefault().post(MessageCalcPayableCount(randomId()))
                Unit
            }
            3 -> {
                `$result`.getOrThrow()
                Unit
            }
            4 -> {
                `$result`.getOrThrow()
                Unit
            }
            5 -> {
                `$result`.getOrThrow()
                Unit
            }
            6 -> {
                `$result`.getOrThrow()
                // Returns the calling thread's Choreographer instead of Unit.
                // Choreographer.getInstance throws IllegalStateException on a thread without a
                // Looper, so this body must run on a Looper thread such as the main thread.
                val choreographer = Choreographer.getInstance()
                choreographer
            }
            7 -> {
                `$result`.getOrThrow()
                // Posts a counter-change message that carries no payload.
                EventBus.getDefault().post(MessageCounterChange())
                Unit
            }
            8 -> {
                `$result`.getOrThrow()
                EventBus.getDefault().post(MessageCalcPayableCount(randomId()))
                Unit
            }
            9 -> {
                `$result`.getOrThrow()
                // Only prints to standard output, which on Android ends up in the system log.
                println("ping")
                Unit
            }
            10 -> {
                `$result`.getOrThrow()
                Unit
            }
            11 -> {
                `$result`.getOrThrow()
                Unit
            }
            12 -> {
                `$result`.getOrThrow()
                Unit
            }
            13 -> {
                `$result`.getOrThrow()
                Unit
            }
            14 -> {
                `$result`.getOrThrow()
                // Returns true as the lambda's result; this is the only body with a Boolean
                // result.
                val accepted = true
                accepted
            }
            15 -> {
                `$result`.getOrThrow()
                Unit
            }
            16 -> {
                `$result`.getOrThrow()
                Unit
            }
            17 -> {
                `$result`.getOrThrow()
                Unit
            }
            else -> {
                // Covers every id not listed above, including the 18 that create assigns.
                `$result`.getOrThrow()
                Unit
            }
        }
    }
}

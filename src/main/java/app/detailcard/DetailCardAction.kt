/*
 * Runs one account change for a card name as a two-step coroutine, with id choosing the change. At
 * label 0, invokeSuspend does the work, sets label to 1 and starts a follow-up suspending call
 * with itself as the continuation. When that call resumes it, label 1 only rethrows a failure and
 * finishes with Unit. Ids 0 and 1 also store a new session on the CardManager before posting a
 * reload on the main thread.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.detailcard

import app.CommonApi
import app.cards.CardManager
import app.events.EventDispatchLambda
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// id 0 sets the general detail card, id 1 removes a detail card, id 2 sends the push confirm code.
class DetailCardAction(
    val cardName: String,
    val api: CardManager,
    completion: Continuation<*>?,
    val id: Int
) : SuspendLambda(2, completion as Continuation<Any?>?),
    Function2<Any?, Any?, Any?> {
    /**
     * Holds the receiver passed to create: a CommonApi for ids 0 and 1, a CoroutineScope
     * otherwise. It is cleared before suspending.
     */
    var receiver: Any? = null

    /**
     * Marks the resume point: 0 before the work and 1 after the follow-up call has started. Any
     * other value throws.
     */
    var label: Int = 0

    /**
     * Builds the id 2 instance. The parameter order is api first, the reverse of the primary
     * constructor.
     */
    public constructor(api: CardManager, cardName: String, completion: Continuation<*>?) : this(cardName, api, completion, 2)

    public override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (id) {
            0 -> (create(p1 as CommonApi, p2 as Continuation<Any?>) as DetailCardAction).invokeSuspend(
                Result.success(Unit)
            )
            1 -> (create(p1 as CommonApi, p2 as Continuation<Any?>) as DetailCardAction).invokeSuspend(
                Result.success(Unit)
            )
            else -> (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as DetailCardAction).invokeSuspend(
                Result.success(Unit)
            )
        }
    }

    /**
     * Ids 0 and 1 are kept as they are; every other id goes through the secondary constructor and
     * so becomes 2.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (id) {
            0 -> {
                val c = DetailCardAction(cardName, api, completion, 0)
                c.receiver = value
                c
            }
            1 -> {
                val c = DetailCardAction(cardName, api, completion, 1)
                c.receiver = value
                c
            }
            else -> {
                val c = DetailCardAction(api, cardName, completion)
                c.receiver = value
                c
            }
        }
    }

    public override fun invokeSuspend(`$result`: Result<Any?>): Any {
        return when (id) {
            0 -> when (label) {
                0 -> {
                    `$result`.getOrThrow()
                    // The local api is the CommonApi receiver, while this.api is the CardManager.
                    // The change goes out through the receiver's iRpcMobile, and setupAccount on
                    // that same iRpcMobile yields the session the CardManager keeps.
                    val api = receiver as CommonApi
                    api.iRpcMobile.setGeneralDetailCard(cardName)
                    this.api.session = this.api.repository.setupAccount(api.iRpcMobile)
                    val dispatchers = Dispatchers.Main
                    // ChangeContinuation id 0 posts the reload-account message, and withContext
                    // runs it on Dispatchers.Main, after the session is stored.
                    val reloadAccount = ChangeContinuation(2, 0, null)
                    receiver = null
                    // Set before starting the call, so that a later resume enters the label 1
                    // branch instead of repeating the change.
                    label = 1
                    // Starts the suspending call with this object as its continuation.
                    if (suspend { withContext(dispatchers, reloadAccount as suspend CoroutineScope.() -> Any?) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                        // COROUTINE_SUSPENDED tells the caller the result comes later through
                        // resumeWith. Otherwise the call has finished and its value is replaced by
                        // Unit.
                        COROUTINE_SUSPENDED
                    } else {
                        Unit
                    }
                }
                1 -> {
                    `$result`.getOrThrow()
                    Unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            1 -> when (label) {
                0 -> {
                    `$result`.getOrThrow()
                    val api = receiver as CommonApi
                    // Follows the same steps as id 0 but removes the card; ChangeContinuation id 1
                    // posts the same reload message.
                    api.iRpcMobile.removeDetailCard(cardName)
                    this.api.session = this.api.repository.setupAccount(api.iRpcMobile)
                    val dispatchers = Dispatchers.Main
                    val reloadAccount = ChangeContinuation(2, 1, null)
                    receiver = null
                    label = 1
                    if (suspend { withContext(dispatchers, reloadAccount as suspend CoroutineScope.() -> Any?) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                        COROUTINE_SUSPENDED
                    } else {
                        Unit
                    }
                }
                1 -> {
                    `$result`.getOrThrow()
                    Unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            else -> when (label) {
                0 -> {
                    `$result`.getOrThrow()
                    val repository = this.api.repository
                    // Built from the receiver and card name before the receiver is cleared.
                    val action = EventDispatchLambda(7, receiver as CoroutineScope, cardName, null)
                    receiver = null
                    label = 1
                    // The string labels the repository call, and the action's invoke is passed as
                    // the work to run.
                    if (suspend { repository.runOnIo("send push confirm code", action::invoke) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                        COROUTINE_SUSPENDED
                    } else {
                        Unit
                    }
                }
                1 -> {
                    `$result`.getOrThrow()
                    Unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}

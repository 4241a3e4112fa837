/*
 * Runs twenty-two different suspend bodies through one SuspendLambda subclass. The id in c picks
 * the body, and the captured values sit in the four slots e, q, s and v. create rebuilds an
 * instance with the same id and captures, and for some ids it puts the argument it receives into a
 * slot. invoke then starts invokeSuspend with Unit. invokeSuspend switches on c and then on the
 * label d. Before each suspending call a body saves what it needs into a slot, sets d and returns
 * COROUTINE_SUSPENDED. The resume re-enters with the awaited result and continues from the branch
 * that matches d.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package androidx.lifecycle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.ScrollCaptureSession
import android.view.View
import android.widget.ImageView
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListState
import app.form5.FormGroupLoadLambda as ByDemandLoadBlock
import app.form5.FormLoader as GxByDemandHandler
import callbacks.LaunchCallback
import cardactions.CardActionBlock
import app.util2.AppComponent as Components
import app.util2.ErrorMessages as ErrorText
import app.util2.ObjectNames
import android.util.Log
import app.util2.ResultWrapper as LoadStates
import app.cards.CardManager as DetailCardViewModel
import detail.SuspendBlock
import app.runtime.GxResult
import app.form2.GxFormParted as FieldsModel
import app.form2.FormMessaging as MessagesModel
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyContainer
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.app.api.messages.IAsyncGxMessages
import ru.sellenex.kmp.rpc.rpcmobile.BindResult
import app.runtime.AppRequest as FormHostModel
import screen.FormLauncher
import app.runtime.GxFormViewModel as FormScreenModel
import app.runtime.Loading as LoadingState
import screenblocks.FormScreenBlock
import suggest.SuggestionsModel
import app.flow2.w2_2
import o3.u
import androidx.compose.runtime.snapshotFlow

/**
 * Several coroutine bodies sharing one class: [c] selects the body that runs,
 * [e], [q], [s] and [v] hold what that body captured and [d] is its resume point.
 */
class o0_2(
    first: Any?,
    second: Any?,
    third: Any?,
    fourth: Any?,
    continuation: Continuation<Any?>?,
    id: Int
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Resume label of the running body. It is 0 on first entry, and each body sets it just before
     * a suspending call so the resume lands in the branch that reads that call's result. Any label
     * a body does not handle throws IllegalStateException.
     */
    @JvmField
    var d: Int = 0

    /**
     * Fixed at construction and read by both create and invokeSuspend. Ids 0 to 20 have their own
     * branch, and every other value reaches the final branch, which executes an image request.
     */
    @JvmField
    val c: Int = id

    /**
     * For ids 1, 4, 5, 8 and 20, create writes the incoming argument here. Bodies 0, 5, 11, 12 and
     * 13 also use it to keep a local across a suspension.
     */
    @JvmField
    var e: Any? = first

    /**
     * For ids 2, 3, 17, 19 and the final branch, create puts the incoming argument here. Several
     * bodies set it to null before suspending.
     */
    @JvmField
    var q: Any? = second

    /**
     * For ids 14 and 16, create stores the incoming argument here, and those bodies read it as a
     * Pair. Body 0 also parks its block here while it waits for the lock.
     */
    @JvmField
    var s: Any? = third

    /**
     * Never reassigned. It always holds the last captured value that the constructor received.
     */
    @JvmField
    val v: Any? = fourth

    /**
     * Shifts three captures into q, s and v and leaves e null.
     */
    constructor(first: Any?, second: Any?, third: Any?, continuation: Continuation<Any?>?, id: Int) :
        this(null, first, second, third, continuation, id)

    /**
     * Places two captures in s and v and leaves e and q null.
     */
    constructor(first: Any?, second: Any?, continuation: Continuation<Any?>?, id: Int) :
        this(null, null, first, second, continuation, id)

    /**
     * Places one capture in v, so create must write the argument into s for ids 14 and 16.
     */
    constructor(first: Any?, continuation: Continuation<Any?>?, id: Int) :
        this(null, null, null, first, continuation, id)

    /**
     * Always uses id 5: the session factory goes to q, the shared reference to s and the block to
     * v.
     */
    constructor(
        function: Function1<*, *>?,
        reference: AtomicReference<*>?,
        function1: Function2<*, *, *>?,
        continuation: Continuation<Any?>?
    ) : this(null, function, reference, function1, continuation, 5)

    /**
     * Always uses id 0: the mutex goes to q and the guarded block to v.
     */
    constructor(mutex: Mutex?, r_: ts.r_2?, continuation: Continuation<Any?>?) :
        this(null, mutex, null, r_, continuation, 0)

    /**
     * Passes the captured slots back through the constructor with the matching arity, so each
     * value lands in the same slot again. For ids 1, 2, 3, 4, 5, 8, 14, 16, 17, 19, 20 and the
     * final id, it then stores value in the slot that body reads. For example, id 2 passes s and v
     * to the three-argument form and then sets q to value. For the other ids, value is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val created = when (c) {
            0 -> o0_2(q as Mutex?, v as ts.r_2?, continuation)
            1 -> o0_2(q as DetailCardViewModel?, s as String?, v as String?, continuation, 1).also { it.e = value }
            2 -> o0_2(s as DetailCardViewModel?, v as BindResult?, continuation, 2).also { it.q = value }
            3 -> o0_2(s as DetailCardViewModel?, v as List<*>?, continuation, 3).also { it.q = value }
            4 -> o0_2(q as fs.d_2?, s as fs.p_2?, v as fs.w_2?, continuation, 4).also { it.e = value }
            5 -> o0_2(
                q as Function1<*, *>?,
                s as AtomicReference<*>?,
                v as Function2<*, *, *>?,
                continuation
            ).also { it.e = value }
            6 -> o0_2(s as IAsyncGxMessages?, v as MessagesModel?, continuation, 6)
            7 -> o0_2(e as FieldsModel?, q as LazyListState?, s as androidx.compose.runtime.MutableState<Any?>?, v as androidx.compose.runtime.MutableState<Any?>?, continuation, 7)
            8 -> o0_2(q as Function1<*, *>?, s as j2.c_2?, v as j2.m_2?, continuation, 8).also { it.e = value }
            9 -> o0_2(e as FormLauncher?, q as Context?, s as String?, v as LaunchCallback?, continuation, 9)
            10 -> o0_2(e as n4.d_2?, q as ScrollCaptureSession?, s as Rect?, v as Consumer<*>?, continuation, 10)
            11 -> o0_2(q as String?, s as SuggestionsModel?, v as GxFormField?, continuation, 11)
            12 -> o0_2(q as androidx.compose.runtime.MutableState<Any?>?, s as Function2<*, *, *>?, v as String?, continuation, 12)
            13 -> o0_2(q as ImageView?, s as Deferred<*>?, v as View?, continuation, 13)
            14 -> o0_2(v as GxByDemandHandler?, continuation, 14).also { it.s = value }
            15 -> o0_2(e as LazyListState?, q as Function1<*, *>?, s as r2.t_2?, v as IntRange?, continuation, 15)
            16 -> o0_2(v as FormHostModel?, continuation, 16).also { it.s = value }
            17 -> o0_2(s as FormScreenModel?, v as FormScreenModel?, continuation, 17).also { it.q = value }
            18 -> o0_2(e, q as Animatable<Float, AnimationVector1D>?, s as androidx.compose.runtime.MutableState<Any?>?, v as androidx.compose.runtime.MutableState<Any?>?, continuation, 18)
            19 -> o0_2(s as HostFragmentActivity?, v as HostFragmentActivity?, continuation, 19).also { it.q = value }
            20 -> o0_2(q as v1.i_2?, s as w2_2?, v as v1.d_2?, continuation, 20).also { it.e = value }
            else -> o0_2(s as coil3.ImageLoader?, v as coil3.request.ImageRequest?, continuation, 21).also { it.q = value }
        }
        // The new instance is returned as Continuation<Unit> because the override requires that
        // type.
        return created as Continuation<Unit>
    }

    /**
     * p2 is the caller's continuation. A fresh instance is built for every call, so the body
     * always starts at label 0. It then runs synchronously until its first suspension, and the
     * return is either the body's value or COROUTINE_SUSPENDED.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as o0_2).invokeSuspend(Result.success(Unit))

    /**
     * Entered first with success(Unit) and then with each resume result. Almost every branch calls
     * result.getOrThrow() first, so a failed awaited call is rethrown there unless a try around it
     * turns it into a Result.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Dispatches on c. Any id above 20 falls through to the image-loading branch at the end.
        when (c) {
            // Runs the block from v while holding the mutex. Label 1 resumes after lock, and label
            // 2 resumes after the coroutineScope. The lock is released whether the scope succeeds
            // or fails, and the scope's value is discarded in favour of Unit.
            0 -> {
                val mutex: Mutex
                // Label 2 means the scope has finished. A failed result still unlocks the mutex
                // before the failure is rethrown.
                if (d == 2) {
                    mutex = e as Mutex
                    try {
                        result.getOrThrow()
                    } catch (t: Throwable) {
                        mutex.unlock(null)
                        throw t
                    }
                } else {
                    val block: ts.r_2?
                    when (d) {
                        0 -> {
                            result.getOrThrow()
                            mutex = q as Mutex
                            // The mutex and block are copied into e and s so that label 1 can
                            // restore them after lock resumes.
                            block = v as ts.r_2?
                            e = mutex
                            s = block
                            d = 1
                            // lock is called with a null owner, and unlock later uses the same
                            // null owner.
                            if (suspend { mutex.lock(null) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        1 -> {
                            block = s as ts.r_2?
                            mutex = e as Mutex
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // A throw while starting the scope or building the block also unlocks the
                    // mutex, because everything after the lock sits inside this try.
                    try {
                        val scopeBlock = n0_2(block, null, 0)
                        e = mutex
                        // The block is no longer needed after the scope starts, so s is cleared
                        // and only the mutex is kept in e for unlocking.
                        s = null
                        d = 2
                        if (suspend {
                                coroutineScope(scopeBlock as suspend CoroutineScope.() -> Any?)
                            }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (t: Throwable) {
                        mutex.unlock(null)
                        throw t
                    }
                }
                mutex.unlock(null)
                return Unit
            }

            // Returns a Boolean: true once one of the two card actions has run through runOnIo,
            // and false when the action string matches neither, without suspending.
            1 -> {
                val cardId = v as String?
                val viewModel = q as DetailCardViewModel
                val action = e as String?
                var handled = false
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        // When the action equals this fixed literal, variant 0 of CardActionBlock
                        // runs under the label "set general detail card" and the label becomes 1.
                        if (action == "\u0421\u0434\u0435\u043b\u0430\u0442\u044c \u043f\u0440\u0438\u043e\u0440\u0438\u0442\u0435\u0442\u043d\u044b\u043c") {
                            val runner = viewModel.repository
                            val block = CardActionBlock(cardId, viewModel, null, 0)
                            e = null
                            d = 1
                            if (suspend {
                                    runner.runOnIo("set general detail card", block)
                                }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                            handled = true
                        } else if (action == s as String?) {
                            // This branch is reached when the action equals the captured s string.
                            // It runs variant 1 under the label "remove detail card" and the label
                            // becomes 2.
                            val runner = viewModel.repository
                            val block = CardActionBlock(cardId, viewModel, null, 1)
                            e = null
                            d = 2
                            if (suspend {
                                    runner.runOnIo("remove detail card", block)
                                }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                            handled = true
                        }
                    }
                    1, 2 -> {
                        // Only completion matters here. The Result that runOnIo returned is cast
                        // but not inspected, so both labels report true.
                        result.getOrThrow() as Result<*>
                        handled = true
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return handled
            }

            // Saves the abonent services from the BindResult and logs any failure instead of
            // rethrowing it, so the body always ends with Unit.
            2 -> {
                val viewModel = s as DetailCardViewModel
                val outcome: Result<Unit>
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        val bindResult = v as BindResult
                        // The try covers reading the store, building the list and starting the
                        // save, and any Throwable becomes a failed outcome.
                        outcome = try {
                            val store = viewModel.presenter.syncService.ok
                            // A null service list becomes an empty list, and null entries are
                            // dropped. For example, [a, null, b] is saved as [a, b].
                            val services = bindResult.abonentServices?.filterNotNull() ?: emptyList()
                            q = null
                            e = null
                            d = 1
                            if (suspend { store.saveAbonents(services) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            Result.success(Unit)
                        } catch (t: Throwable) {
                            Result.failure(t)
                        }
                    }
                    // A save that fails after suspending arrives here and is also turned into a
                    // failure that gets logged.
                    1 -> {
                        outcome = try {
                            result.getOrThrow()
                            Result.success(Unit)
                        } catch (t: Throwable) {
                            Result.failure(t)
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The log tag comes from ObjectNames for the view model, and the message comes
                // from ErrorText.
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    Log.e(ObjectNames.tagOf(viewModel), ErrorText.of(error))
                }
                return Unit
            }

            // Refreshes cards using only the non-null entries of the captured list. Any failure is
            // swallowed, whether it happens before or after suspension, and the body always
            // returns Unit.
            3 -> {
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        val viewModel = s as DetailCardViewModel
                        val items = v as List<*>
                        // The unchecked cast to List<String> assumes that every non-null element
                        // is a String.
                        try {
                            val storage = viewModel.presenter.syncService
                            val nonNullItems = items.filterNotNull()
                            q = null
                            e = null
                            d = 1
                            if (suspend { storage.refreshCards(nonNullItems as List<String>) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (t: Throwable) {
                            // failures are ignored
                        }
                    }
                    // The resumed failure is dropped here as well, so callers never observe a
                    // refresh error.
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (t: Throwable) {
                            // failures are ignored
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Loads a resource for the current screen density and returns field a of the loaded
            // fs.f_2.
            4 -> {
                val loaded: Any?
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        val environment = e as fs.p_2
                        // fs.s_2.a combines the q value with the environment that create placed in
                        // e.
                        val item = fs.s_2.a(q as fs.d_2, environment)
                        // The first entry of item.a that is an fs.c_2 supplies the item density
                        // through its c field. If there is no such entry, the density is 160.
                        val density = item.a.firstOrNull { it is fs.c_2 } as? fs.c_2
                        val itemDpi = density?.c ?: 160
                        val screenDpi = (s as fs.p_2).d.c
                        val path = item.b
                        // The key combines the path with the screen value from s. For example,
                        // path "icons/a" on a 480 screen gives the key "icons/a-480dpi", so the
                        // same path cached at another density does not collide.
                        val key = "$path-${screenDpi}dpi"
                        val reader = v as fs.w_2
                        val decoder = fs.h_2(itemDpi, screenDpi)
                        d = 1
                        // fs.k_2.a receives this continuation directly, and its
                        // COROUTINE_SUSPENDED marker is passed up unchanged.
                        loaded = fs.k_2.a(path, key, reader, decoder, this)
                        if (loaded === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> loaded = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The value comes either from the synchronous return or from the resumed result.
                return (loaded as fs.f_2).a
            }

            // Keeps at most one live session in the shared AtomicReference. It installs a new
            // h3.u_2, cancels and joins the job of the one it replaced, runs the block from v with
            // the new session's b, and then removes its own session. It returns the block's value.
            5 -> {
                val sessions = s as AtomicReference<h3.u_2?>
                val session: h3.u_2
                val value: Any?
                if (d == 2) {
                    session = e as h3.u_2
                    value = try {
                        result.getOrThrow()
                    } catch (t: Throwable) {
                        // Failure path of the block. The loop clears the reference only while it
                        // still holds this session: it exits as soon as compareAndSet succeeds or
                        // another session has been installed.
                        while (!sessions.compareAndSet(session, null) && sessions.get() === session) {
                        }
                        throw t
                    }
                } else {
                    when (d) {
                        0 -> {
                            result.getOrThrow()
                            val scope = e as CoroutineScope
                            // The new session takes the receiver scope's Job together with the
                            // value that the q function returns for that scope.
                            session = h3.u_2(scope.coroutineContext.job, (q as (CoroutineScope) -> Any?).invoke(scope))
                            // getAndSet installs the new session before the old one is cancelled,
                            // so a concurrent caller sees the new session straight away.
                            val previous = sessions.getAndSet(session)
                            if (previous != null) {
                                val previousJob = previous.a
                                if (previousJob != null) {
                                    // The session is saved in e so that label 1 can recover it
                                    // after cancelAndJoin resumes.
                                    e = session
                                    d = 1
                                    if (suspend { previousJob.cancelAndJoin() }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                }
                            }
                        }
                        1 -> {
                            session = e as h3.u_2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Both label 0 and label 1 reach this point. The block runs only after any
                    // replaced job has been joined.
                    value = try {
                        val block = v as Function2<Any?, Continuation<Any?>, Any?>
                        val sessionValue = session.b
                        e = session
                        d = 2
                        val returned = block.invoke(sessionValue, this)
                        if (returned === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        returned
                    } catch (t: Throwable) {
                        while (!sessions.compareAndSet(session, null) && sessions.get() === session) {
                        }
                        throw t
                    }
                }
                // Success path. If call A finishes after call B has replaced it, get() no longer
                // returns A, so the loop exits and leaves B in place.
                while (!sessions.compareAndSet(session, null) && sessions.get() === session) {
                }
                // Returns whatever the block produced, either synchronously or through the label 2
                // resume.
                return value
            }

            // Fetches messages and appends them to the current messages state. A failed fetch is
            // ignored and nothing is emitted.
            6 -> {
                val fetched: Result<List<*>>
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        val source = s as IAsyncGxMessages
                        fetched = try {
                            d = 1
                            val messages = suspend { source.getMessages() }.startCoroutineUninterceptedOrReturn(this)
                            if (messages === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            Result.success(messages as List<*>)
                        } catch (t: Throwable) {
                            Result.failure(t)
                        }
                    }
                    1 -> {
                        fetched = try {
                            Result.success(result.getOrThrow() as List<*>)
                        } catch (t: Throwable) {
                            Result.failure(t)
                        }
                    }
                    // Label 2 resumes after the emit and has nothing left to do.
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // getOrNull yields null for a failed fetch, and that null skips the emit.
                val messages = fetched.getOrNull()
                if (messages != null) {
                    val state = (v as MessagesModel).messagesState as MutableStateFlow<List<Any?>>
                    // A new list is built from a copy of the current value, so the existing list
                    // is never mutated. For example, [a, b] plus fetched [c] emits [a, b, c].
                    val combined = (state.value as Collection<*>).toMutableList()
                    combined.addAll(messages)
                    val snapshot = combined.toList()
                    e = null
                    q = null
                    d = 2
                    if (suspend { state.emit(snapshot) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Scrolls the form list to the selected field once. It waits 10 ms before looking up
            // the selected id, and it does not scroll when the field is not found.
            7 -> {
                val selectedId = v as androidx.compose.runtime.MutableState<Any?>
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        // Exits without waiting when the s state already holds a non-null value,
                        // or when nothing is selected.
                        if ((s as androidx.compose.runtime.MutableState<Any?>).value as String? != null || selectedId.value as String? == null) {
                            return Unit
                        }
                        d = 1
                        if (suspend { delay(10L) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // indexOfFirst returns -1 when no field has the id, and then the scroll is
                // skipped.
                val index = (e as FieldsModel).fields.indexOfFirst {
                    (it as GxFormField).id == selectedId.value as String?
                }
                if (index >= 0) {
                    val listState = q as LazyListState
                    d = 2
                    if (suspend { listState.scrollToItem(index) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Runs variant 6 of SuspendBlock inside coroutineScope, using the receiver that create
            // put in e together with the captured q, s and v.
            8 -> {
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        val pointerScope = e as h4.t0_2
                        // The block gets the receiver from e along with the three captured values.
                        val block = SuspendBlock(pointerScope, q as Function1<*, *>, s as j2.c_2, v as j2.m_2, null, 6)
                        d = 1
                        if (suspend {
                                coroutineScope(block as suspend CoroutineScope.() -> Any?)
                            }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reaching this line means the scope returned. The body throws
                // KotlinNothingValueException, which is the Kotlin signal that a Nothing-typed
                // call has returned.
                throw KotlinNothingValueException()
            }

            // Launches the named form through FormLauncher.launch and returns Unit once the launch
            // call completes.
            9 -> {
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        val launcher = e as FormLauncher
                        val context = q as Context
                        val formName = s as String?
                        val block = r_2(v as LaunchCallback?, null, 11)
                        d = 1
                        // The three nulls and the trailing int are passed straight to the
                        // launcher. The LaunchCallback from v is wrapped in variant 11 of r_2.
                        if (FormLauncher.launch(launcher, context, formName, null, null, null, block, this, 28) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Serves one scroll-capture request. It converts the requested bounds and passes them
            // to n4.d_2.a, then sends the result back to the platform Consumer as a Rect.
            10 -> {
                val bounds: Any?
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        val callback = e as n4.d_2
                        val session = q as ScrollCaptureSession
                        val rect = s as Rect
                        // The platform Rect is copied field by field into androidx.compose.ui.unit.IntRect for the call.
                        val intRect = androidx.compose.ui.unit.IntRect(rect.left, rect.top, rect.right, rect.bottom)
                        d = 1
                        // The returned IntRect goes through o3.k0_2.u before the Consumer from v
                        // receives it.
                        bounds = n4.d_2.a(callback, session, intRect, this)
                        if (bounds === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> bounds = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                (v as Consumer<Rect>).accept(o3.k0_2.u(bounds as androidx.compose.ui.unit.IntRect))
                return Unit
            }

            // Publishes suggestions for a query. A null query emits an empty list; otherwise the
            // search result is emitted.
            11 -> {
                val model = s as SuggestionsModel
                var flow = model.suggestions as MutableSharedFlow<Any?>
                val query = q as String?
                val loaded: Any?
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        // The null-query path uses label 3 and returns immediately after its emit.
                        if (query == null) {
                            val empty = emptyList<Any?>()
                            d = 3
                            if (suspend { flow.emit(empty) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            return Unit
                        }
                        val controller = model.controller
                        val fieldId = (v as GxFormField).id
                        // The flow is kept in e so that label 1 can emit the search result after
                        // the search resumes.
                        e = flow
                        d = 1
                        val api = controller.api
                        val formId = controller.state.form.id
                        // A null form id or field id is sent as an empty string, and the last
                        // argument is always an empty string.
                        loaded = suspend {
                            api.search(formId ?: "", fieldId ?: "", query, "")
                        }.startCoroutineUninterceptedOrReturn(this)
                        if (loaded === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        flow = e as MutableStateFlow<Any?>
                        loaded = result.getOrThrow()
                    }
                    2, 3 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Labels 0 and 1 both reach this point with the search result. Label 2 then
                // resumes after the emit.
                e = null
                d = 2
                if (suspend { flow.emit(loaded) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }

            // Runs an action that reports a Boolean and mirrors its progress in a Compose state:
            // the loading state first, then the state built from the outcome.
            12 -> {
                var state = q as androidx.compose.runtime.MutableState<Any?>
                val outcome: Result<Boolean>
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        // The loading state is set synchronously, before the action is started.
                        state.value = LoadingState(null)
                        val action = s as Function2<Any?, Continuation<Any?>, Any?>
                        val argument = v as String?
                        outcome = try {
                            // The state is kept in e so that the resume at label 1 writes to the
                            // same state object.
                            e = state
                            d = 1
                            val returned = action.invoke(argument, this)
                            if (returned === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            Result.success(returned as Boolean)
                        } catch (t: Throwable) {
                            Result.failure(t)
                        }
                    }
                    1 -> {
                        state = e as androidx.compose.runtime.MutableState<Any?>
                        outcome = try {
                            Result.success(result.getOrThrow() as Boolean)
                        } catch (t: Throwable) {
                            Result.failure(t)
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Both a thrown exception and a Boolean result end up in the state. A failure is
                // never rethrown, so the state never stays stuck at loading.
                state.value = LoadStates.fromResult(outcome)
                return Unit
            }

            // Waits for a bitmap, shows it in the image view, hides the optional view from v and
            // makes the image view visible.
            13 -> {
                val imageView = q as ImageView
                val target: ImageView
                val bitmap: Any?
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        val pending = s as Deferred<*>
                        e = imageView
                        d = 1
                        // If the Deferred fails, getOrThrow rethrows the failure and neither
                        // view's visibility changes.
                        bitmap = suspend { pending.await() }.startCoroutineUninterceptedOrReturn(this)
                        if (bitmap === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        target = imageView
                    }
                    1 -> {
                        target = e as ImageView
                        bitmap = result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null bitmap is passed to setImageBitmap as null, and the visibility changes
                // still happen.
                target.setImageBitmap(bitmap as Bitmap?)
                (v as View?)?.visibility = View.GONE
                imageView.visibility = View.VISIBLE
                return Unit
            }

            // Loads the on-demand parts of a form. It reads the screen model and form from the
            // Pair, deep-copies the form, collects the ids to load, and runs ByDemandLoadBlock on
            // the copy.
            14 -> {
                val pair = s as Pair<*, *>
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        val screenModel = pair.component1() as FormScreenModel?
                        val form = pair.component2() as GxForm
                        val handler = v as GxByDemandHandler?
                        val refreshBlock = FormScreenBlock(screenModel, null, 6)
                        // The slots are cleared and the label is set to 1 before the ids are
                        // checked. When there is nothing to load, the body finishes without
                        // suspending.
                        s = null
                        e = null
                        q = null
                        d = 1
                        val formRef = Ref.ObjectRef<GxForm>()
                        // Only the copy is placed in formRef, so the load block works on the copy
                        // and not on the form that came from the Pair.
                        val copy = with(GxFormExtension) { form.deepCopy("GxByDemandHandler doAllByDemand merge 1") }
                        formRef.element = copy
                        val formId = copy.id
                        val current = formRef.element
                        // The ids are container ids whose by-demand param is true, plus the group
                        // param of every by-demand field.
                        val ids = with(GxDslExtensions) {
                            // ids of containers loaded by demand
                            val containerIds = current.containers?.filterNotNull()
                                ?.filter { it.isParamOrNull(GxFormParamKeyContainer.BY_DEMAND) ?: false }
                                ?.mapNotNull { it.id }
                                ?: emptyList()
                            // groups of fields loaded by demand
                            val groups = current.fields?.filterNotNull()
                                ?.filter { it.isParamOrNull(GxFormParamKeyField.BY_DEMAND) == true }
                                ?.mapNotNull { it.getParam(GxFormParamKeyField.GROUP) }
                                ?: emptyList()
                            // Duplicates are removed across both sources. For example, container
                            // c1 plus two fields in group g1 gives [c1, g1].
                            containerIds.union(groups).distinct()
                        }
                        // Loading is skipped when no ids were found or when the copy has a null or
                        // empty id.
                        if (ids.isNotEmpty() && !formId.isNullOrEmpty()) {
                            val loadBlock = ByDemandLoadBlock(handler!!, ids, refreshBlock, formRef)
                            if (suspend {
                                    coroutineScope { loadBlock(this) }
                                }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Collects the snapshotFlow built from b5.b_2 over the list state into an h2.y_2
            // collector. The body stays suspended at label 1 until that collection ends.
            15 -> {
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        val listState = e as LazyListState
                        val onItem = q as Function1<*, *>
                        val tracker = s as r2.t_2
                        val range = v as IntRange
                        d = 1
                        // The list state, item callback, r2.t_2 and range from the four slots are
                        // all passed to the collector.
                        if (suspend {
                                snapshotFlow(b5.b_2(listState, 23)).collect(h2.y_2(1, listState, onItem, tracker, range))
                            }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Navigates to the target from the Pair only when the form currently shown by the host
            // has the id given in the Pair.
            16 -> {
                val host = v as FormHostModel
                val pair = s as Pair<*, *>
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        val formId = pair.component1() as String?
                        val target = pair.component2() as String?
                        val entry = host.regularDestination().current.value
                        // A missing entry, state or form yields a null id.
                        val currentId = (entry?.network?.state?.value?.value as GxForm?)?.id
                        // Two null values compare as equal. For example, no current entry and a
                        // null form id in the Pair still navigate.
                        if (currentId == formId) {
                            s = null
                            e = null
                            q = null
                            d = 1
                            if (suspend { host.navigateTo(null, target) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Reloads the form in order: it emits a loading state, calls the form api with the
            // current params, logs any error, and then hands the outcome to showResult.
            17 -> {
                val screenModel = s as FormScreenModel
                val params = screenModel.params
                val state = screenModel.state
                val results = screenModel.network
                val outcome: Result<GxForm>
                if (d == 2) {
                    outcome = try {
                        Result.success(result.getOrThrow() as GxForm)
                    } catch (t: Throwable) {
                        Result.failure(t)
                    }
                } else {
                    when (d) {
                        0 -> {
                            result.getOrThrow()
                            d = 1
                            // A failure in emitting the loading state is not caught, so it ends
                            // the body before the api call.
                            if (suspend { results.mutableState.emit(LoadingState(null)) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        1 -> result.getOrThrow()
                        3 -> {
                            result.getOrThrow()
                            return Unit
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Both label 0 and label 1 reach this point. The api name is read from the
                    // state at call time.
                    outcome = try {
                        val formApi = screenModel.api
                        val apiName = state.api
                        q = null
                        e = null
                        d = 2
                        val form = suspend { formApi.api(apiName, params) }.startCoroutineUninterceptedOrReturn(this)
                        if (form === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        Result.success(form as GxForm)
                    } catch (t: Throwable) {
                        Result.failure(t)
                    }
                }
                val logTarget = v as FormScreenModel
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    // A CancellationException is logged with the reason "cancellation" and is
                    // still passed to showResult as a failure instead of being rethrown.
                    val reason = if (error is CancellationException) "cancellation" else ErrorText.of(error)
                    logTarget.network.logger.log("api error [$reason] [name: ${state.api}, params:$params]")
                }
                q = null
                e = null
                d = 3
                // Label 3 resumes after showResult and simply returns.
                if (suspend { results.showResult(outcome) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }

            // Animates the Animatable to the target in e using the AnimationSpec held in the s
            // state, then calls the optional callback held in v.
            18 -> {
                val target = e
                val sheetState = q as Animatable<Float, AnimationVector1D>
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        // When the target already equals the current targetValue, the body returns
                        // before the callback and neither animates nor notifies.
                        if (target == sheetState.targetValue) {
                            return Unit
                        }
                        val anchors = s as androidx.compose.runtime.MutableState<Any?>
                        val anchorValue = anchors.value as AnimationSpec<Float>?
                        d = 1
                        // The spec from s is force-unwrapped, so a null spec throws before any
                        // animation starts.
                        if (suspend { sheetState.animateTo(target as Float, anchorValue!!) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The callback is read from v only after the move, so the value current at that
                // moment is used. It receives the animated value.
                val callback = (v as androidx.compose.runtime.MutableState<Any?>).value as ((Any?) -> Any?)?
                callback?.invoke(sheetState.value)
                return Unit
            }

            // Loads the app version off the host activity, then runs variant 24 of r_2 on the main
            // dispatcher with that text and the activity.
            19 -> {
                val activity = s as HostFragmentActivity?
                val outcome: Result<String?>
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        val host = v as HostFragmentActivity?
                        outcome = try {
                            // The repository comes from the components looked up with the activity
                            // in s, while the host from v is the context passed to loadAppVersion.
                            val runner = Components.of(activity as Context).repository
                            q = null
                            e = null
                            d = 1
                            // Any Throwable from the load, whether synchronous or resumed at label
                            // 1, becomes a failed outcome instead of propagating.
                            val value = suspend { runner.loadAppVersion(host as Context) }.startCoroutineUninterceptedOrReturn(this)
                            if (value === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            Result.success(value as String?)
                        } catch (t: Throwable) {
                            Result.failure(t)
                        }
                    }
                    1 -> {
                        outcome = try {
                            Result.success(result.getOrThrow() as String?)
                        } catch (t: Throwable) {
                            Result.failure(t)
                        }
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A failed load turns into null text, so the main-thread block still runs and
                // receives null.
                val text = outcome.getOrNull()
                val mainBlock = r_2(text, activity, null, 24)
                q = null
                e = null
                d = 2
                // withContext switches to Dispatchers.Main for the block, and label 2 resumes once
                // it has finished.
                if (suspend {
                        withContext(Dispatchers.Main, mainBlock as suspend CoroutineScope.() -> Any?)
                    }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                ) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }

            // Marks state.u2 as true and runs variant 16 of SuspendBlock through state.n2.f at
            // MutatePriority.Default. Afterwards it resets state.u2 and state.r2 to false and
            // calls channel.a, whether the run completes or fails.
            20 -> {
                val state = q as v1.i_2
                val channel = state.p2
                var job: Job? = null
                if (d == 0) {
                    result.getOrThrow()
                    // The job is taken only on first entry. It comes from the receiver scope that
                    // create stored in e.
                    job = (e as CoroutineScope).coroutineContext.job
                } else if (d != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The resume at label 1 also enters this try, so a failure delivered on resume
                // goes through the same cleanup.
                try {
                    if (d == 0) {
                        state.u2 = true
                        val mutex = state.n2
                        val block = SuspendBlock(s as w2_2, state, v as v1.d_2, job, null, 16)
                        d = 1
                        if (suspend { mutex.f(androidx.compose.foundation.MutatePriority.Default, block) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        result.getOrThrow()
                    }
                    // channel.b() runs only after a normal completion and before the shared
                    // cleanup, which calls channel.a(null).
                    channel.b()
                } catch (ce: CancellationException) {
                    // The CancellationException itself is given to channel.a, while any other
                    // Throwable gives channel.a a null argument. Both paths rethrow afterwards.
                    state.u2 = false
                    channel.a(ce)
                    state.r2 = false
                    throw ce
                } catch (t: Throwable) {
                    state.u2 = false
                    channel.a(null)
                    state.r2 = false
                    throw t
                }
                state.u2 = false
                channel.a(null)
                state.r2 = false
                return Unit
            }

            else -> {
                // Executes the coil request on the loader and returns the ImageResult. The scope
                // that create placed in q is read but not otherwise used.
                val request = v as coil3.request.ImageRequest
                val loader = s as coil3.ImageLoader
                val scope = q as CoroutineScope
                val loaded: Any?
                when (d) {
                    0 -> {
                        result.getOrThrow()
                        // coil's RealImageLoader.execute: the request runs on the loader's main
                        // context and its disposable's job is awaited (ImageLoader.execute).
                        q = null
                        e = null
                        d = 1
                        // The result is taken synchronously or after the label 1 resume.
                        loaded = suspend { loader.execute(request) }.startCoroutineUninterceptedOrReturn(this)
                    }
                    1 -> loaded = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A COROUTINE_SUSPENDED marker from the first entry is returned unchanged to the
                // caller.
                return loaded
            }
        }
    }
}

// The coroutine base classes used here are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "VIRTUAL_MEMBER_HIDDEN")

package app.flow

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.x_2
import app.dialog2.UiHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import ru.sellenex.android.app.ui.HostFragmentActivity
import app.runtime.GxFormViewModel
import app.form3.ActivityVisibilityLambda

/**
 * Suspend lambda whose work depends on variant: variant 0 shares a content Uri, and variant 1
 * updates the host activity's visibility from a form view model. Each public constructor fixes the
 * variant. create keeps the stored Uri for variant 0, but for variant 1 it takes the invoke
 * argument as the new input, so a variant 1 instance gets its view model only when invoked.
 * Neither branch suspends, and each returns Unit.
 */
class ShareUriLambda private constructor(
    private val variant: Int,
    private var input: Any?,
    private val context: Context,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    constructor(context: Context, completion: Continuation<Any?>?) : this(1, null, context, completion)

    constructor(input: Any?, context: Context, completion: Continuation<Any?>?) : this(0, input, context, completion)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (variant) {
            0 -> ShareUriLambda(0, input, context, completion as Continuation<Any?>)
            else -> ShareUriLambda(1, value, context, completion as Continuation<Any?>)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            // The first argument is cast to CoroutineScope for variant 0, although create ignores
            // it for that variant.
            0 -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as ShareUriLambda).invokeSuspend(Result.success(Unit))
            else -> (create(p1, p2 as Continuation<*>) as ShareUriLambda).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            0 -> {
                result.getOrThrow()
                val uri = input as Uri
                val resolver = context.contentResolver
                // A null type from the resolver falls back to the wildcard type, so setType always
                // receives a non-null value.
                val type = resolver.getType(uri) ?: "*/*"
                val builder = x_2(context)
                (builder.e as Intent).setType(type)
                builder.a0(uri)
                builder.c0()
                return Unit
            }
            else -> {
                val viewModel = input as GxFormViewModel
                result.getOrThrow()
                // An empty route skips the visibility update entirely.
                if (viewModel.gxState.route.length > 0) {
                    val activity = context as HostFragmentActivity
                    // expanded is the negation of root, so a root state passes false and any other
                    // state passes true.
                    val expanded = !viewModel.gxState.root
                    // The change is handed to UiHelper.runOnMainThread rather than applied
                    // directly on the current thread.
                    UiHelper.runOnMainThread(ActivityVisibilityLambda(activity, expanded))
                }
                return Unit
            }
        }
    }
}

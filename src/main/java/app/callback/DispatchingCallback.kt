package app.callback

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer

/** Receives the result of a multiple-permissions request (kind 7 of [DispatchingCallback]). */
interface PermissionsResultHandler {
    fun onPermissionsResult(granted: Map<String, Boolean>)
}

/**
 * An RxJava Consumer that hands each value to [target]. Kind 15 is the global Rx error handler
 * (MobileApplication: the error goes to DispatchLambda(0), which prints it); kind 7 is a
 * permission request's result, handed to the requesting activity (CameraUsageActivity).
 */
class DispatchingCallback(private val target: Any?, private val kind: Int) : Consumer<Any?>, BiConsumer<Any?, Throwable?> {
    /** A (result, error) callback gets both (ObserverWrapper subscribes it so); others get the value, an error is thrown on. */
    override fun accept(value: Any?, error: Throwable?) {
        @Suppress("UNCHECKED_CAST")
        if (target is Function2<*, *, *>) (target as (Any?, Any?) -> Any?).invoke(value, error) else if (error != null) throw error else accept(value)
    }

    override fun accept(value: Any?) {
        when (kind) {
            7 -> {
                @Suppress("UNCHECKED_CAST")
                (target as PermissionsResultHandler).onPermissionsResult(value as Map<String, Boolean>)
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Function1<Any?, Any?>).invoke(value)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as Function1<Any?, Any?>).invoke(value)
            }
        }
    }
}

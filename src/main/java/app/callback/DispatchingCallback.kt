package app.callback

import io.reactivex.functions.Consumer

/**
 * An RxJava Consumer that hands each value to [target]. Kind 15 is the global Rx error handler
 * (MobileApplication: the error goes to DispatchLambda(0), which prints it).
 */
class DispatchingCallback(private val target: Any?, private val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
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

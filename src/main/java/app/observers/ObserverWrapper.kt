package app.observers

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.BiConsumerSingleObserver
import io.reactivex.internal.observers.ConsumerSingleObserver

/**
 * A disposable observer of a Single that hands the value to [onSuccess] (RxJava's
 * ConsumerSingleObserver); kind 1 has no error consumer of its own, so an error goes to
 * RxJavaPlugins.onError. Subscribe it, then add it to a CompositeDisposable.
 */
class ObserverWrapper(onSuccess: Consumer<in Any?>, val kind: Int) : SingleObserver<Any?>, Disposable {
    /** A callback that also takes (value, error) is given both, as RxJava's BiConsumerSingleObserver does. */
    @Suppress("UNCHECKED_CAST")
    private val inner: SingleObserver<Any?> = if (onSuccess is BiConsumer<*, *>) BiConsumerSingleObserver(onSuccess as BiConsumer<Any?, Throwable?>)
        else ConsumerSingleObserver<Any?>(onSuccess, Functions.ON_ERROR_MISSING)

    override fun onSubscribe(d: Disposable) = inner.onSubscribe(d)
    override fun onSuccess(t: Any) = inner.onSuccess(t)
    override fun onError(e: Throwable) = inner.onError(e)
    override fun dispose() = (inner as Disposable).dispose()
    override fun isDisposed(): Boolean = (inner as Disposable).isDisposed
}

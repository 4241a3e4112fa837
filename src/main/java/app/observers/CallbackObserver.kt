package app.observers

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.internal.observers.BiConsumerSingleObserver

/**
 * A disposable observer of a Single that hands (value, null) or (null, error) to [onCallback]
 * (RxJava's BiConsumerSingleObserver). Subscribe it, then add it to a CompositeDisposable.
 */
class CallbackObserver(onCallback: BiConsumer<in Any?, in Throwable?>, val kind: Int) : SingleObserver<Any?>, Disposable {
    private val inner = BiConsumerSingleObserver<Any?>(onCallback)

    override fun onSubscribe(d: Disposable) = inner.onSubscribe(d)
    override fun onSuccess(t: Any) = inner.onSuccess(t)
    override fun onError(e: Throwable) = inner.onError(e)
    override fun dispose() = inner.dispose()
    override fun isDisposed(): Boolean = inner.isDisposed
}

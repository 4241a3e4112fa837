package app.ui6

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** Subscribes a two-argument callback (result, error) to a Single, as Rx's BiConsumer. */
fun <T> Single<T>.subscribeBoth(callback: (Any?, Any?) -> Any?): Disposable =
    subscribe { result, error -> callback(result, error) }

package app.formui

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** addTo (DisposableKt.kt) under the object its callers name. */
object DisposableUtils {
    @JvmStatic
    fun addTo(disposable: Disposable, composite: CompositeDisposable) = disposable.addTo(composite)
}

package app.formui

import app.rx.CompositeDisposable
import app.rx.Disposable

/**
 * The receiver is disposed together with the given composite.
 */
fun Disposable.addTo(disposable: CompositeDisposable) {
    disposable.add(this)
}

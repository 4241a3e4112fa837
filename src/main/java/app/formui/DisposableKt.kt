/*
 * Registers a Disposable in a CompositeDisposable so both are disposed together.
 */
package app.formui

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.addTo(disposable: CompositeDisposable) {
    disposable.add(this)
}

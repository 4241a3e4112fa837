package surfaces

import androidx.concurrent.futures.CallbackToFutureAdapter

// Named only by the uncalled modes 21 and else of app.card.WrappedCallback.attachCompleter.

/** A settable future's holder: the completer it is resolved through. */
interface SettableHolder {
    var completer: CallbackToFutureAdapter.Completer<Any?>?
}

/** A surface output: the completer of its close future. */
interface SurfaceOutputHolder {
    var closeCompleter: CallbackToFutureAdapter.Completer<Any?>?
}

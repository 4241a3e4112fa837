package cameracore

import androidx.concurrent.futures.CallbackToFutureAdapter

// Named only by the uncalled camera modes of app.card.WrappedCallback.

/** A value read on the camera's executor (mode 1). */
interface LiveValue

/** The fetch of a LiveValue's value into a completer (kind 17). */
class FetchTask(private val kind: Int, private val source: LiveValue, private val completer: CallbackToFutureAdapter.Completer<Any?>) : Runnable {
    override fun run() {}
}

/** A camera's zoom: the ratio and its range. */
interface ZoomInfo {
    fun ratio(): Float
    fun minRatio(): Float
    fun maxRatio(): Float
}

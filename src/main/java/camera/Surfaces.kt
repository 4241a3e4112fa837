package camera

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.atomic.AtomicReference

// Named only by the uncalled camera modes of app.card.WrappedCallback.

/** A surface waiting to be used: its deferrable surface's termination future. */
interface PendingSurface {
    val deferrable: DeferrableSurface
}

interface DeferrableSurface {
    fun terminationFuture(): Any
}

/** A TextureView surface: the completer of its next frame. */
interface TextureViewSurface {
    val nextFrameCompleter: AtomicReference<CallbackToFutureAdapter.Completer<Any?>?>
}

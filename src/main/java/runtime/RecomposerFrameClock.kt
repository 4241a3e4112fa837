package runtime

import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

abstract class CompositionRecomposer {
    abstract val state: Flow<Any?>
}

object FrameClocks {
    @JvmStatic
    external fun of(context: CoroutineContext): FrameClock
}

abstract class FrameClock {
    abstract suspend fun awaitFrame(callback: Any?)
}

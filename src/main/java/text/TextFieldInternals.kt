package text

import kotlinx.coroutines.flow.Flow

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

abstract class CursorBlinkState {
    abstract val alpha: AlphaValue
    abstract val blinkEnabled: Boolean
}

abstract class AlphaValue {
    abstract suspend fun update(value: Float)
}

object FrameAction {
    @JvmField
    val instance: Any? = null
}

interface TextEventListener

abstract class TextEventSource {
    abstract fun events(): Flow<Any?>?
}

interface TextFieldHost

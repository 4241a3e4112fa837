package popup

import android.view.View

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

/** The frame callback stage 10 waits with: nothing to do per frame. */
object FrameCallback {
    @JvmField
    val instance: (Long) -> Unit = {}
}

abstract class PopupWindowLayout {
    abstract val lastLocation: IntArray
    abstract val anchorView: View
    abstract fun updatePosition()
}

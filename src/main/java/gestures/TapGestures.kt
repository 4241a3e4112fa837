package gestures

import layout.TapTarget
import pointer.PointerScope

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

object TapDetection {
    @JvmStatic
    external fun detect(scope: PointerScope, onDoubleTap: Any?, onLongPress: Any?, onTap: TapHandler)
}

/** The tap callback stage 6 installs (kind 1). */
class TapHandler(val target: TapTarget, val kind: Int)

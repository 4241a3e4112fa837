package pointer

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

interface PointerScope

/** The cancellation callback of stage 7 (kind 20): its effect is not in the tree. */
class CancelHandler(val kind: Int, val session: Any?, val host: Any?) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {}
}

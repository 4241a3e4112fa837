package layout

// Declarations of library internals that an uncalled library-copy case of
// androidx.room.w_2 names: only the members the case uses; abstract, or `external` where it calls
// a static, so no behaviour is invented.

/** A laid-out element: its parent and size (w_2 kind 19). */
abstract class LayoutElement {
    abstract fun parent(): LayoutElement?
    abstract fun size(): Long
}

/** The tap target of androidx.room.s0_2 stage 6 (named only by that uncalled stage). */
interface TapTarget

package app.ui4

/** A formatted field's separator positions: one separator before [b], a second before [c], [d] digits. */
class z2_2(@JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int)

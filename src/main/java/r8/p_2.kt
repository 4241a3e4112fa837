package r8

/** Extras: the [c] map. */
class p_2(@JvmField val c: Map<Any?, Any?>)

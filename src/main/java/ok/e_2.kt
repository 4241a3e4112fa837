package ok

/** A zip observer: [e] its zipper. */
class e_2(@JvmField val e: Any?)

package hg

/** A lazy value over [source] ([kind] 1). */
class j_2(@JvmField val kind: Int, @JvmField val source: Any?)

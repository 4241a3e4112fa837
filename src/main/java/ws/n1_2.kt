package ws

/** A request factory over [source] ([kind] 6). */
class n1_2(@JvmField val source: Any?, @JvmField val kind: Int)

package mr

/** A provider [kind] over [d] (a Dagger-built one, or the encoder whose callback is in d). */
class h_2(@JvmField val d: Any?, @JvmField val kind: Int)

package q9

/** A crossfade transition lasting [durationMillis]. */
class b_2(@JvmField val durationMillis: Int)

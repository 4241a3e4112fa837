package ki

/** A chat toolbar holder: [q_3] its menu callback. */
class a_2(@JvmField val q_3: Any?)

package v0

/** The stream-sharing use case. */
class c_2

/** The stream-sharing config over its [options]. */
class d_2(@JvmField val options: Any?) : i0.t2_2

package s1

// Compose animation's vectorized specs (internal there) under the R8 names
// app.dispatch2.TaggedDispatcher uses.

/** A float animation spec. */
interface z_2

/** The per-dimension animations of a vector spec. */
interface q_2 {
    fun get(index: Int): z_2
}

/** A spring with [dampingRatio] and [stiffness] that ends within [visibilityThreshold]. */
class b0_2(
    @JvmField val dampingRatio: Float,
    @JvmField val stiffness: Float,
    @JvmField val visibilityThreshold: Float,
) : z_2

/** Per-dimension thresholds: [b] the count, [a] one of them. */
interface p_2 {
    fun b(): Int
    fun a(index: Int): Float
}

/** A decay animation spec. */
interface u_2

/** An animation state starting at [value] with [velocity]. */
class d_2(@JvmField var value: Float, @JvmField var velocity: Float) {
    companion object {
        /** The state of (value, velocity) with the defaults of the rest ([mask]). */
        @JvmStatic
        fun b(value: Float, velocity: Float, mask: Int): d_2 = d_2(value, velocity)

        /** The state at rest at [value] (app.dispatch.TaskDispatcher's uncalled case 18). */
        @JvmStatic
        fun a(value: Float): d_2 = d_2(value, 0f)
    }
}

package n0

/** The target options of a use-case config: [o1] the target class, [n1] the target name. */
object k_2 {
    @JvmField
    val o1: Any = "camerax.core.target.class"

    @JvmField
    val n1: Any = "camerax.core.target.name"
}

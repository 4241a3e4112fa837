package l7

/** CameraX's AsyncFunction: maps an input to a future. */
interface d_2 {
    fun apply(input: Any?): ld.a_2
}

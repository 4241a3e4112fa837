package w4

/** RxJava's Function under its R8 name. */
interface r_2 {
    fun apply_2(o: Any?): Any?
}

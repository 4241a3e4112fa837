package xe

/** A zipper: combines one value per source. */
interface c_2 {
    fun apply_2(values: Array<Any?>): Any?
}

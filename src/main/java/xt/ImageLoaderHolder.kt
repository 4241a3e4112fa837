package xt

/** The singleton image loader's holder ([d]) and the parts its disk cache is made of ([a], [b], [c]). */
object c_2 {
    @JvmField val a: Any? = null
    @JvmField val b: Any? = null
    @JvmField val c: Any? = null
    @JvmField val d = Holder()

    /** Holds the loader in [a]. */
    class Holder {
        @JvmField @Volatile var a: Any? = null
    }
}

/** A disk cache made of three parts. */
class a_2(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?)

/** Mappers: [c] the default one. */
object b_2 {
    @JvmField
    val c: Any? = null
}

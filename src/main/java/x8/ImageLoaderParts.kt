package x8

// Coil's image loader pieces under the R8 names app.dispatch2.TaggedDispatcher's copied
// singleton-loader set-up uses (coil3 itself keeps them internal).

/** An image loader. */
interface l

/** The data type a fetcher serves. */
class w_2

/** Extras: the [a] map. */
class h_2 {
    @JvmField
    val a: MutableMap<Any?, Any?> = LinkedHashMap()
}

/** A decoder factory entry ([kind] 0). */
class c_2(@JvmField val factory: Any?, @JvmField val kind: Int)

/** A component registry: interceptors, mappers, keyers, fetcher and decoder factories. */
class d_2(
    @JvmField val interceptors: List<Any?>,
    @JvmField val mappers: List<Any?>,
    @JvmField val keyers: List<Any?>,
    @JvmField val fetcherFactories: List<Any?>,
    @JvmField val decoderFactories: List<Any?>,
)

@file:Suppress("ClassName")

package fs

import kotlin.coroutines.Continuation

// Named only by the uncalled case 4 of androidx.lifecycle.o0_2 (a density-qualified image
// resource of the shared resource files, decoded and cached by path and screen density).

/** A resource with one item per set of qualifiers. */
interface d_2 {
    /** The item that fits [environment]. */
    fun a(environment: p_2): e_2
}

/** One item of a resource: its qualifiers ([a]) and the path of its file ([b]). */
interface e_2 {
    val a: List<Any?>
    val b: String
}

/** A density qualifier: [c] is the density in dpi. */
interface c_2 {
    val c: Int
}

/** The environment resources are chosen for: [d] is the screen's density. */
interface p_2 {
    val d: c_2
}

/** Reads and decodes the file at a path, cached under a key. */
interface w_2 {
    fun a(path: String, key: String, decoder: h_2, continuation: Continuation<Any?>): Any?
}

/** Decoding settings: the item's density and the screen's density. */
class h_2(@JvmField val a: Int, @JvmField val b: Int)

/** A loaded image: [a] is what the case returns. */
interface f_2 {
    val a: Any?
}

/** Selection of a resource's item for an environment. */
object s_2 {
    @JvmStatic
    fun a(resource: d_2, environment: p_2): e_2 = resource.a(environment)
}

/** The resource cache: the reader loads the file under the key. */
object k_2 {
    @JvmStatic
    fun a(path: String, key: String, reader: w_2, decoder: h_2, continuation: Continuation<Any?>): Any? =
        reader.a(path, key, decoder, continuation)
}

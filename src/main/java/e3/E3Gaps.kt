@file:Suppress("ClassName")

package e3

// Named only by the uncalled case 7 of androidx.lifecycle.e1_2 (a saveable-state holder giving
// one key its registry: a key may be used only once at a time).

abstract class g_2 {
    /** The registries by key. */
    abstract val d: Registries

    /** The states saved by key. */
    abstract val c: MutableMap<Any?, Any?>
}

interface Registries {
    /** Whether [key] has a registry. */
    fun a(key: Any?): Boolean

    /** Sets [key]'s registry. */
    fun m(key: Any?, registry: Any?)
}

/** A key's state registry. */
interface l

/** What the case returns for the key: the holder, the key and its registry. */
class f_2(val holder: g_2, val key: Any?, val registry: l?, val kind: Int)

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

/** A key's state registry ([d]: where TaskDispatcher case 12 saves its state). */
interface l {
    val d: BundleSink
}

/** What the case returns for the key: the holder, the key and its registry. */
class f_2(val holder: g_2, val key: Any?, val registry: l?, val kind: Int)

/** Named only by the uncalled case 11 of app.dispatch.TaskDispatcher: a value handed to its consumer [c] once set ([q]). */
abstract class d_2 {
    abstract val c: Consumer
    abstract val q: Any?
}

interface Consumer {
    fun a(owner: d_2, value: Any): Any?
}

/** What the uncalled case 12 of app.dispatch.TaskDispatcher saves its state into. */
interface BundleSink {
    fun b(bundle: android.os.Bundle)
}

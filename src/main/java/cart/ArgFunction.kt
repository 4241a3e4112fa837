/*
 * Each invoke casts its argument and target to the types its kind expects, so a mismatched pairing
 * fails with ClassCastException; the secondary constructor always sets kind to 0.
 */
package cart

import io.ktor.websocket.a
import app.util2.CartRequests

// One function object for three operations; kind selects which one runs.
class ArgFunction(
    val arg: Int,
    val kind: Int,
    val target: Any?
) : Function1<Any?, Any?> {

    constructor(target: String, arg: Int) : this(arg, 0, target)

    override fun invoke(it: Any?): Any? {
        return when (this.kind) {
            0 -> CartRequests.build(
                (it as MeterItem).code,
                target as String,
                this.arg
            )
            1 -> {
                val collection = target as Collection<Any?>
                it as MutableList<Any?>

                // Inserts the collection at index arg and shifts later items; an arg outside
                // 0..size throws, and the Boolean result is returned.
                it.addAll(arg, collection)
            }
            else -> {
                a(this.arg, this.target as ml.o_2, it as ByteArray)
            }
        }
    }

}

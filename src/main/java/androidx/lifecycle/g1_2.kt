@file:Suppress("ClassName")

package androidx.lifecycle

/**
 * A one-argument callback over a captured value; [kind] selects the body.
 * Kind 0 (e1_2 case 0, the switch-map of i1_2): each value of the current source becomes the
 * result's value.
 */
class g1_2(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        (target as MediatorLiveData<Any?>).value = value
        return Unit
    }
}

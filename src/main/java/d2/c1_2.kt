package d2

import g4.i2_2
import g4.j2_2
import kotlin.jvm.internal.Ref

// Collects the prefetch state of each traversed node without visiting its subtree
class c1_2(val c: Ref.ObjectRef<MutableList<k0_2>?>) : (j2_2) -> i2_2 {
    override fun invoke(node: j2_2): i2_2 {
        val prefetchState = (node as k1_2).m2
        val collected = c.element
        // The list is created on the first node, so c stays null when nothing is traversed.
        if (collected != null) collected.add(prefetchState)
        else c.element = mutableListOf(prefetchState)
        return i2_2.SkipSubtreeAndContinueTraversal
    }
}

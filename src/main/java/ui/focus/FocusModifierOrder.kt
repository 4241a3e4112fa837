package ui.focus

import node.FocusModifier
import node.FocusNodes

import java.util.Comparator
import kotlin.math.min

/**
 * Active nodes sort before inactive ones. Two inactive nodes, or two active nodes under the same
 * modifier, compare as 0.
 */
object FocusModifierOrder : Comparator<FocusNode> {
    override fun compare(
        node1: FocusNode,
        node2: FocusNode
    ): Int {
        // First check to see if they are bother active.
        val node1Active = isFocusActive(node1)
        val node2Active = isFocusActive(node2)
        if (node1Active && node2Active) {
            val node1Parents: FocusModifier = FocusNodes.requireModifier(node1)
            val node2Parents: FocusModifier = FocusNodes.requireModifier(node2)

            // If they have the same parent focus group, we can just compare them directly.
            if (node1Parents != node2Parents) {

                // Search through their parents to find a common ancestor.  That is, one where
                // they have the same parent.
                val node1Ancestors = mutableListOf<FocusModifier>()
                // Inserting at index 0 builds the chain root first, so index i is the i-th step
                // below the root in both lists.
                var current: FocusModifier? = node1Parents
                while (current != null) {
                    node1Ancestors.add(0, current)
                    current = current.parent()
                }

                val node2Ancestors = mutableListOf<FocusModifier>()
                current = node2Parents
                while (current != null) {
                    node2Ancestors.add(0, current)
                    current = current.parent()
                }

                // Find a common ancestor.
                var i = 0
                while (i <= min(node1Ancestors.size - 1, node2Ancestors.size - 1)) {
                    if (node1Ancestors[i] != node2Ancestors[i]) {
                        // The first entry where the chains differ decides the order, and the entry
                        // placed first under their common parent sorts first.
                        return node1Ancestors[i].placeOrder().compareTo(node2Ancestors[i].placeOrder())
                    }
                    i++
                }
                // The parents differ, so the chains cannot be identical. This is reached only when
                // one chain is a prefix of the other, meaning one modifier is an ancestor of the
                // other.
                throw IllegalStateException(
                    "Could not find a common ancestor between the two FocusModifiers."
                )
            }
        } else if (node1Active) {
            return -1
        } else if (node2Active) {
            return 1
        }
        return 0
    }
}

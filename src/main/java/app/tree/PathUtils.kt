/*
 * Walks a PathPosition chain through next(), either counting matching steps or finding the nearest
 * position that holds a value.
 */
package app.tree

import app.barcode.ViewMode
import constraint.Constraints
import parsing.PathException
import position.PathPosition

abstract class PathUtils {


    companion object {
        fun countMatching(pos: PathPosition, constraints: Constraints): Int {
            // Only a position with index -1 is accepted; any other index throws PathException.
            if (pos.index != -1) throw PathException("", 0)
            val matches = ViewMode(constraints, 2)
            var i = 1
            var current: PathPosition? = pos
            // Example: p0 and p1 match and p2 does not, so i rises to 2 and then 3, and 3 is
            // returned. i does not rise when next() is null, and it stops at 5.
            while (matches.invoke(current!!) as Boolean) {
                current = current!!.next()
                if (current == null || ++i > 4) break
            }
            return i
        }

        /**
         * Takes i-1 steps through next() and returns null if the chain ends first; an i of 1 or
         * less takes no steps. From there, it returns the first position whose value() is not
         * null.
         */
        fun findAncestor(pos: PathPosition, i: Int): PathPosition? {
            val steps = i - 1
            var current: PathPosition? = pos
            repeat(steps) {
                current = current!!.next() ?: return null
            }
            while (current != null) {
                if (current!!.value() != null) return current
                current = current!!.next()
            }
            return null
        }
    }
}

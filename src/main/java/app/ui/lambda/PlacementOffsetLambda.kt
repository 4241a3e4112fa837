/*
 * Supplies a three-argument layout callback. It adds the captured $x and $y to the width and
 * height it receives and passes each through ConstraintsUtil with the captured packed
 * $constraints. It then calls the captured node's scope.layout with an empty map and the placement
 * block from p3.
 */
package app.ui.lambda

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

import app.layout.MeasuredNode
import app.units.ConstraintsUtil
import kotlin.collections.emptyMap

class PlacementOffsetLambda(@JvmField val `$this_placeable`: MeasuredNode, @JvmField val `$constraints`: Long, @JvmField val `$x`: Int, @JvmField val `$y`: Int, @JvmField val caseIndex: Int) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {


    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Both branches run identical code, so caseIndex does not change the result.
        when (caseIndex) {
            0 -> {
                // With $x = 8 and p1 = 100, the width becomes constrainWidth(108, $constraints).
                // Non-Number sizes throw ClassCastException.
                return `$this_placeable`.scope.layout(ConstraintsUtil.constrainWidth(`$x` + (p1 as Number).toInt(), `$constraints`), ConstraintsUtil.constrainHeight(`$y` + (p2 as Number).toInt(), `$constraints`), emptyMap(), p3 as Function1<Any?, Unit>)
            }
            else -> {
                return `$this_placeable`.scope.layout(ConstraintsUtil.constrainWidth(`$x` + (p1 as Number).toInt(), `$constraints`), ConstraintsUtil.constrainHeight(`$y` + (p2 as Number).toInt(), `$constraints`), emptyMap(), p3 as Function1<Any?, Unit>)


            }
        }
    }


}

/*
 * Describes a border by a bounded flag, a width and a packed color, and builds its node on
 * request; equality and hashing use those same three values.
 */
package app.ui4

import foundation.Border
import interaction.DrawScope
import node.BorderModifierNode
import unit.Dp

/**
 * Node factory that creates a [BorderNode] from a bounded flag, a width and a packed color.
 */
class BorderStroke(
    @JvmField val bounded: Boolean,
    @JvmField val width: Float,
    @JvmField val color: Long
) : Border {

    override fun createNode(drawScope: DrawScope): BorderModifierNode {
        // The color is not handed to the node directly; the node receives a lambda that captures
        // this whole stroke.
        val colorLambda = NodeColorLambda(this, 1)
        return BorderNode(drawScope, bounded, width, colorLambda)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is BorderStroke) {
            if (bounded == other.bounded && Dp.areEqual(width, other.width)) {
                return color.toULong() == other.color.toULong()
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val result = bounded.hashCode() * 31
        val combined = (result + width.hashCode()) * 31
        return color.toULong().hashCode() + combined
    }
}

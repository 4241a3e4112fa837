/*
 * Draws a filled circle at a given position and color, with its size taken from DotMetrics,
 * through one shared instance.
 */
package app.ui4

import kotlin.jvm.internal.Lambda

class DrawRippleLambda(arity: Int) : Lambda<Any?>(arity), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as q3.DrawScope
        val center = (p2 as n3.Position).packed
        val color = (p3 as app.layout.ColorValue).value
        // The radius is half the DotMetrics size in pixels, so a 10 px size gives a 5 px radius.
        q3.DrawScope.drawCircle(
            scope,
            color,
            scope.toPx(DotMetrics.size) / 2.0f,
            center,
            null,
            120
        )
        return Unit
    }

    /**
     * The lambda captures no state, so a single instance serves every caller.
     */
    companion object {
        @JvmField
        val instance = DrawRippleLambda(3)
    }
}

package app.toast

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import u2.f1_2
import androidx.compose.runtime.State

/**
 * Graphics layer block of a toast in the stack.
 *
 * Applies the animated alpha and scale, pivots horizontally centred on the top or bottom edge, and moves the
 * toast vertically by its stack offset plus the current drag offset.
 *
 * @property alphaState Animated alpha of the toast
 * @property shouldHide Whether the stack uses an edge alignment; the pivot then sits at the top edge
 * @property scaleState Animated scale of the toast
 * @property offsetState Animated vertical offset of the toast in the stack
 * @property initiator Current drag offset of the toast
 */
class ToastGraphicsLayerBlock(
    val alphaState: State<*>,
    val shouldHide: Boolean,
    val scaleState: State<*>,
    val offsetState: State<*>,
    val initiator: f1_2,
) : Function1<GraphicsLayerScope, Unit> {
    /**
     * Applies the transformations to the graphics layer.
     */
    override fun invoke(it: GraphicsLayerScope) {
        // Apply alpha animation
        it.alpha = (alphaState.value as Number).toFloat()

        // Pivot on the top edge for edge alignments, on the bottom edge otherwise
        it.transformOrigin = TransformOrigin(0.5f, if (shouldHide) 0.0f else 1.0f)

        // Apply scale animation
        it.scaleX = (scaleState.value as Number).toFloat()
        // The same animated scale value is passed to both scale calls, so neither axis lags the
        // other.
        it.scaleY = (scaleState.value as Number).toFloat()

        // Apply stack offset plus drag offset
        val yOffset = (offsetState.value as Number).toFloat()
        // The drag offset is added on top of the animated stack offset, so a dragged toast moves
        // from its stacked position. Both at 0 give no shift.
        it.translationY = initiator.floatValue + yOffset
    }
}

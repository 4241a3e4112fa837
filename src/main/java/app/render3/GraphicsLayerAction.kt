package app.render3

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Each invoke writes all six stored values to the layer, then turns clipping on.
 */
class GraphicsLayerAction (
    val translationX: Float,
    val translationY: Float,
    val scaleX: Float,
    val scaleY: Float,
    val rotationZ: Float,
    val alpha: Float
    ): (GraphicsLayerScope)->Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.translationX = translationX
        layer.translationY = translationY
        layer.scaleX = scaleX
        layer.scaleY = scaleY
        layer.rotationZ = rotationZ
        layer.alpha = alpha
        layer.clip = true
    }
}

package app.render3

import o3.l0_2

/**
 * Each invoke writes all six stored values to the layer, then calls e(true).
 */
class GraphicsLayerAction (
    val translationX: Float,
    val translationY: Float,
    val scaleX: Float,
    val scaleY: Float,
    val rotationZ: Float,
    val alpha: Float
    ): (l0_2)->Unit {
    override fun invoke(layer: l0_2) {
        layer.t(translationX)
        layer.w(translationY)
        layer.f(scaleX)
        layer.g(scaleY)
        layer.i(rotationZ)
        layer.d(alpha)
        layer.e(true)
    }
}

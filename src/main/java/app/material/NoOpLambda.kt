/*
 * Casts the payload to TextLayoutResult and does nothing more; null or another type fails the
 * cast.
 */
package app.material

import androidx.compose.ui.text.TextLayoutResult

class NoOpLambda(
    arity: Int,
) : (Any?) -> Unit {

    override fun invoke(payload: Any?) {
        val ignored = payload as TextLayoutResult
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpLambda(1)
    }
}

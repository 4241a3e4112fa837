/*
 * Boolean callback that ignores its argument and does nothing.
 */
package app.camera

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}

/*
 * Calls target.onStop when kind is 0, otherwise target.onCancel.
 */
package app.material

class CallbackLambda(
    val target: ActionTarget,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> target.onStop()
            else -> target.onCancel()
        }
    }
}

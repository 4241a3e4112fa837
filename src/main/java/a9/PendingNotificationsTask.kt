@file:Suppress("ClassName")

package a9

/**
 * Named only by the uncalled case 5 of app.ui2.UiCallbacks: the task that sends the observer's
 * pending notifications; what it sends cannot be known from there, so it does nothing.
 */
class b_2(val observer: Any?, val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}

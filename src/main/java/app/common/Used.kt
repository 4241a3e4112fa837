package app.common

import app.checkout.form.ActivityNavigator

/**
 * Delayed steps posted through UiHelper.runDelayed; [kind] selects the step, [target] is what it
 * acts on. Kind 17: ActivityNavigator.handleReady's step once the new screen has settled.
 */
class Used(private val target: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            17 -> (target as ActivityNavigator).publishCurrent()
            else -> throw IllegalArgumentException("Used: unknown kind $kind")
        }
    }
}

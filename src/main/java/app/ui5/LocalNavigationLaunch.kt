/*
 * Acts as a no-argument handler that launches RefreshSuspendLambda(navigation, 1) in the
 * navigation's events scope; both branches on kind do the same, so every kind value triggers the
 * same refresh.
 */
package app.ui5

import app.form2.RefreshSuspendLambda
import app.runtime.AppRequest
import kotlinx.coroutines.launch

class LocalNavigationLaunch(
    val navigation: AppRequest,
    val kind: Int
) : Function0<kotlin.Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                navigation.events.launch(block = RefreshSuspendLambda(navigation, 1))
            }

            else -> {
                navigation.events.launch(block = RefreshSuspendLambda(navigation, 1))
            }
        }

    }

}

package app.ui5

import app.form2.RefreshSuspendLambda
import app.runtime.AppRequest
import kotlinx.coroutines.launch

class LocalNavigationLaunch(
    val navigation: AppRequest,
    val kind: Int
) : Function0<kotlin.Unit> {
    /**
     * Both kinds launch the same refresh in the navigation scope. The launch is not awaited, so
     * invoke returns at once.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                navigation.scope.launch(block = RefreshSuspendLambda(navigation, null, 1))
            }

            else -> {
                navigation.scope.launch(block = RefreshSuspendLambda(navigation, null, 1))
            }
        }

    }

}

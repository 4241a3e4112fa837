package app.ui6

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.session.RpcCallLambda
import kotlinx.coroutines.launch
import app.ui.components.SettingsComponents
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * SecureFragment's check step (PIN_LOCK accounts): the lowered ComposeBannerFunction kind 0.
 * [loginFlag] turns true once the biometric prompt (or no prompt) is done; while [expired] the
 * unlock dialog for [login] asks for the PIN, checked at [checkUrl]; [available] tells whether the
 * biometric confirm is offered.
 */
@Composable
fun CheckStep(
    loginFlag: MutableStateFlow<Boolean>,
    expired: Boolean,
    activity: FragmentActivity,
    owner: SecureFragment,
    suppressed: Boolean,
    login: String?,
    checkUrl: String,
    available: Boolean,
) {
    ComposeBannerFunction(loginFlag, expired, activity, owner, suppressed, login, checkUrl, available)
        .invoke(currentComposer, 0)
}

/** What an unlocked SecureFragment shows until prepareContent has put its content in place. */
@Composable
fun SecureContent() {
    SettingsComponents.Caption()
}

/**
 * The unlock dialog's biometric key (app.form2.FormFieldComposeLambda kind 4, offered when the
 * device can check biometrics): runs the fragment's biometric check (app.session.RpcCallLambda's
 * last kind) and, when it passes, unlocks as a right PIN does (ActivityBackFunction kind 1).
 */
class BiometricUnlock(
    private val fragment: SecureFragment,
    private val activity: FragmentActivity,
) : (String) -> Unit {
    override fun invoke(code: String) {
        fragment.lifecycleScope.launch {
            val passed = runCatching { RpcCallLambda(8, fragment, activity).run() }.getOrNull() != null
            if (passed) ActivityBackFunction(activity, fragment, 1).invoke()
        }
    }
}

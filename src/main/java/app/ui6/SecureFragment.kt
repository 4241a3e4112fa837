/*
 * A base for screens that may sit behind a PIN lock, chosen in onCreateView from the account
 * rights. Without the PIN_LOCK right, it shows SecureContent and calls the subclass's
 * prepareContent after 300 ms. With it, it shows CheckStep, fed by a flag that a biometric prompt
 * or an immediate coroutine sets. While the fragment is resumed, the host activity's app bar and
 * top space are hidden, and onStop restores them.
 */
package app.ui6

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.biometric.BiometricAuth
import app.dialog2.UiHelper
import app.form.BaseFragment
import app.util2.AppComponentAccess
import app.util2.ComposeViews
import app.util2.SystemBarsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Date
import java.util.Locale
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.android.yapay.ui.Ux

abstract class SecureFragment : BaseFragment() {


    override val isSecure = true

    /** Whether the content may show without the check: no PIN lock, or a check within 180 s. */
    var isUnlocked = false

    abstract fun prepareContent(context: Context)

    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity is HostFragmentActivity) {
            // Passing false requests light status-bar icons, and onStop sets them back to dark.
            SystemBarsHelper.setStatusBarDarkIcons(activity.window, false)
            activity.appBarLayout.fitsSystemWindows = false
            Ux.gone(activity.appBarLayout)
            Ux.gone(activity.topSpaceLayout)
        }
    }

    override fun onStop() {
        val activity = activity
        if (activity is HostFragmentActivity) {
            SystemBarsHelper.setStatusBarDarkIcons(activity.window, true)
            activity.appBarLayout.fitsSystemWindows = true
            Ux.show(activity.appBarLayout)
            Ux.show(activity.topSpaceLayout)
        }
        super.onStop()
    }

    companion object {
        /**
         * Shared by every instance. A null value falls back to 1000 ms after the epoch, which
         * always counts as expired.
         */
        @JvmField
        var lastLoaded: Date? = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context as FragmentActivity
        val suite = AppComponentAccess.from(context)
        val session = suite.session
        // A case-insensitive match on any right equal to PIN_LOCK. Null rights or no session mean
        // no lock.
        val suppressed = session?.account?.rights?.any { it?.uppercase(Locale.ROOT) == "PIN_LOCK" } ?: false
        if (suppressed) {
            isUnlocked = false
            // Counts as available whenever checkAvailability returns without throwing, whatever it
            // returns.
            val available = runCatching { BiometricAuth.checkAvailability(context) }.isSuccess
            val login = AppComponentAccess.from(context).session?.let { it.account.pan ?: "" }
            val loginFlag = MutableStateFlow(false)
            // Re-authentication is required once more than 180 seconds have passed
            val expired = ((Date().time - (lastLoaded?.time ?: 1000L)) / 1000) > 180L
            // expired compares whole seconds, truncated. For example, 200 s gives 200 > 180, so
            // expired; 180.9 s gives 180, so still unlocked.
            isUnlocked = !expired
            // Only an expired window with biometrics available prompts. The flag becomes true when
            // authenticate returns non-null; otherwise it is set true at once.
            if (available && expired) {
                lifecycleScope.launch(Dispatchers.Main) {
                    loginFlag.value = BiometricAuth.authenticate(title, context) != null
                }
            } else {
                lifecycleScope.launch {
                    loginFlag.value = true
                }
            }
            // The PIN check URL: the /auth/ endpoint followed by checkPan.
            val panA = "${AppComponentAccess.from(context).presenter.syncManager.endpoint.login}checkPan"

            return ComposeViews.create(context) {
                CheckStep(loginFlag, expired, context, this@SecureFragment, suppressed, login, panA, available)
            }
        } else {
            isUnlocked = true
            val view = ComposeViews.create(context) {
                SecureContent()
            }
            UiHelper.runDelayed(300L) {
                prepareContent(context)
            }
            return view
        }
    }

}

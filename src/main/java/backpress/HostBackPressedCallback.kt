package backpress

import androidx.activity.OnBackPressedCallback
import app.form.BackPressHandler
import com.telrotec.mobile.R
import ru.sellenex.android.app.ui.HostFragmentActivity

/**
 * Back on the host screen: the shown fragment may consume it (a web view stepping back in its
 * history), then the fragment back stack is popped, else the app is left.
 */
class HostBackPressedCallback(private val activity: HostFragmentActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val fragmentManager = activity.supportFragmentManager
        val current = fragmentManager.findFragmentById(R.id.fragmentContainer)
        if (current is BackPressHandler && current.handleBack()) return
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            activity.finish()
        }
    }
}

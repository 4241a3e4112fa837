package app.checkout.form

import androidx.fragment.app.FragmentManager
import ru.sellenex.android.app.ui.HostFragmentActivity

/**
 * The host's back-stack listener: with screens on the back stack the toolbar shows the back
 * arrow, on the root screen the drawer icon.
 */
class InvalidationServiceProxy(private val activity: HostFragmentActivity) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            activity.showBackButton()
        } else {
            activity.showDrawerIcon()
        }
    }
}

package app.checkout.form

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.button.EventTargets
import app.button.MessageChangeTitle
import app.common.Used
import app.dialog2.UiHelper
import app.form.BaseFragment
import app.form.FormFragment2
import app.form.ScreenInfo
import app.form3.ActivityVisibilityLambda
import app.util2.NavigationHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.greenrobot.eventbus.EventBus
import ru.sellenex.android.app.ui.HostFragmentActivity

class ActivityNavigator(private val hostActivity: HostFragmentActivity) {

    private val stack = ArrayList<BaseFragment>()

    private val navigationMutex = Mutex()
    private val scope = CoroutineScope(Dispatchers.Default)
    private val stateFlow = MutableStateFlow<Any?>(null)
    private var uiScope = CoroutineScope(Dispatchers.Main)

    val state = stateFlow.asStateFlow()

    private var firstRun = true

    private val fragmentManager: FragmentManager
        get() {
            return hostActivity.supportFragmentManager
        }

    /** The host activity the screens are shown in (UiActionCoroutine case 4 commits on it). */
    val activity: HostFragmentActivity get() = hostActivity

    /** The lifecycle owner navigation work is launched in (its lifecycleScope). */
    val owner: HostFragmentActivity get() = hostActivity

    fun fragmentManager(): FragmentManager = fragmentManager

    /**
     * Before a main tab's fragment is shown (r_2 case 25): the screens stacked over the tabs are
     * dropped and whatever is visible in the container is hidden.
     */
    fun prepare() {
        clearBackStack()
        val manager = fragmentManager
        if (manager.isStateSaved) return
        val transaction = manager.beginTransaction()
        for (f in manager.fragments) {
            if (f.isVisible) transaction.hide(f)
        }
        transaction.commit()
    }

    /**
     * The fragment now shown in the container: a screen gets its ready handling (handleReady). A main tab's
     * fragment that was added before (r_2 case 25 adds only new ones) is shown again after [prepare] hid it.
     */
    fun setCurrent(fragment: Fragment) {
        if (fragment.isAdded && !fragmentManager.isStateSaved) fragmentManager.beginTransaction().show(fragment).commit()
        if (fragment is BaseFragment) handleReady(fragment) else publishCurrent()
    }

    fun clearBackStack() {
        // The back stack may not be popped once state is saved, so nothing is popped then.
        if (!fragmentManager.isStateSaved) {
            // The count is read once. Each call queues one pop.
            repeat(fragmentManager.backStackEntryCount) {
                fragmentManager.popBackStack()
            }
        }
    }

    // Restarts the UI scope and binds it to the new screen
    private fun navigate(screen: Fragment) {
        // Collectors bound to the previous screen are cancelled before the new screen's work
        // starts.
        uiScope.cancel()
        uiScope = CoroutineScope(Dispatchers.Main)

        if (screen is FormFragment2) {
            // A new form menu is shown by rebuilding the host's options menu (FormMenuProvider).
            screen.menuFlow
                .onEach { hostActivity.invalidateOptionsMenu() }
                .launchIn(uiScope)
        } else {
            uiScope.launch { hostActivity.invalidateOptionsMenu() }
        }
    }

    fun handleReady(screen: BaseFragment) {
        // Activity visibility follows the screen and is applied on the UI thread.
        UiHelper.runOnMainThread(ActivityVisibilityLambda(hostActivity, screen.hidesActivity()))

        hostActivity.showDrawerIcon()

        firstRun = false

        val state =
            EventTargets.defaultState

        val displayState = screen.state
        val navId = NavigationHelpers.navigationIdFor(displayState ?: state)

        // The bottom navigation selection changes only when the screen's state maps to a
        // navigation item.
        if (navId != null) {
            hostActivity.bottomNavigation?.menu?.findItem(navId)?.isChecked = true
        }

        navigate(screen)
        showTitle(screen)

        UiHelper.runDelayed(
            UiHelper.longDelay,
            Used(this, 17)
        )
    }

    /** Publishes the screen now in the fragment container on [state] (after navigation settles). */
    fun publishCurrent() {
        stateFlow.value = fragmentManager.findFragmentById(com.telrotec.mobile.R.id.fragmentContainer)
    }

    companion object {
        private fun showTitle(screen: ScreenInfo) {
            // A BaseFragment title is posted only while the fragment is not visible. Other screens
            // always post their title.
            if (screen is BaseFragment) {
                if (!screen.isVisible)
                    EventBus.getDefault().post(MessageChangeTitle(screen.title))
            } else {
                EventBus.getDefault().post(MessageChangeTitle(screen.title))
            }
        }
    }
}

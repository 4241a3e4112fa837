/*
 * Supplies default screen settings and lifecycle-scoped disposable containers for fragments shown
 * by the host activity. Subclasses override the fixed ScreenInfo defaults where a screen differs.
 * Each of the three CompositeDisposable fields is disposed and replaced at its own lifecycle
 * callback: the pause container in onPause, the view container in onDestroyView and the stop
 * container in onStop. Work added to a container therefore ends with that phase, and the next
 * phase gets a fresh container.
 */
package app.form

import androidx.fragment.app.Fragment
import app.cards.CardManager
import app.dispatch.TaskDispatcher
import app.util2.AppComponentAccess
import io.reactivex.disposables.CompositeDisposable
import ru.sellenex.android.app.ui.HostFragmentActivity

abstract class BaseFragment : Fragment(), ScreenInfo {

    val lazyHelper = lazy(TaskDispatcher(this, 9))

    override val isEnabled: Boolean get() = true

    override fun isFullScreen(): Boolean = false

    // What the host reads about the screen (ActivityNavigator, HostFragmentActivity); screens
    // override what differs from these defaults.
    override val title: String get() = ""

    open val isTitleVisible: Boolean get() = true

    open val isBackEnabled: Boolean get() = false

    open val hasTopLevelBack: Boolean get() = false

    open val topLevel: Boolean get() = false

    open val isAvailable: Boolean get() = true

    open val isSecure: Boolean get() = false

    open val isPersistent: Boolean get() = false

    open val isRefreshable: Boolean get() = false

    open val isMenuSuppressed: Boolean get() = false

    open fun isToolbarHidden(): Boolean = false

    open fun hasOptions(): Boolean = false

    open fun hidesActivity(): Boolean = false

    open fun onBackPressed(): Boolean = false

    private var pauseDisposables = CompositeDisposable()

    private var viewDisposables = CompositeDisposable()

    private var stopDisposables = CompositeDisposable()

    /**
     * If the container is already disposed, a new one replaces it before it is returned. This
     * matters because adding to a disposed CompositeDisposable disposes the added item at once.
     */
    fun takePauseDisposables(): CompositeDisposable = synchronized(pauseDisposables) {
        if (pauseDisposables.isDisposed) {
            pauseDisposables = CompositeDisposable()
        }
        pauseDisposables
    }

    /**
     * Returns whichever container is current. onDestroyView replaces it, so callers must fetch it
     * again for each new view rather than keep a reference.
     */
    fun takeViewDisposables(): CompositeDisposable = viewDisposables

    open fun onHostAttached(hostActivity: HostFragmentActivity) {
    }

    /**
     * Null while the fragment has no activity.
     */
    val hostHelper: CardManager?
        get() = activity?.let { AppComponentAccess.appComponent(it) }

    /**
     * The view container is replaced after dispose, so the next view gets a different container
     * instance.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewDisposables.dispose()
        viewDisposables = CompositeDisposable()
    }

    /**
     * Final so that subclasses cannot skip the disposal. Subscriptions are disposed before
     * super.onPause runs.
     */
    final override fun onPause() {
        pauseDisposables.dispose()
        pauseDisposables = CompositeDisposable()
        super.onPause()
    }

    /**
     * Runs on every resume, so onHostAttached can be called many times while the fragment stays
     * attached.
     */
    override fun onResume() {
        super.onResume()
        if (activity is HostFragmentActivity) {
            onHostAttached(activity as HostFragmentActivity)
        }
    }

    override fun onStop() {
        // The lock is held on the old container while it is disposed and replaced.
        synchronized(stopDisposables) {
            stopDisposables.dispose()
            stopDisposables = CompositeDisposable()
        }
        super.onStop()
    }

}

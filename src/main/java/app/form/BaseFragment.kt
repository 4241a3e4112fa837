package app.form

import androidx.fragment.app.Fragment
import app.cards.CardManager
import app.dispatch.TaskDispatcher
import app.util2.AppComponentAccess
import app.rx.a_2
import ru.sellenex.android.app.ui.HostFragmentActivity

abstract class BaseFragment : Fragment(), ScreenInfo {

    /**
     * Nothing is built until value is first read. Later reads reuse that instance.
     */
    val lazyHelper = lazy(TaskDispatcher(this, 9))

    override fun isEnabled(): Boolean = true

    override fun isFullScreen(): Boolean = false

    private var pauseDisposables = a_2()

    private var viewDisposables = a_2()

    private var stopDisposables = a_2()

    fun takePauseDisposables(): a_2 = synchronized(pauseDisposables) {
        if (pauseDisposables.d) {
            pauseDisposables = a_2()
        }
        pauseDisposables
    }

    open fun onHostAttached(hostActivity: HostFragmentActivity) {
    }

    val hostHelper: CardManager?
        get() = activity?.let { AppComponentAccess.appComponent(it) }

    /**
     * The view container is replaced after dispose, so the next view gets a different a_2
     * instance.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewDisposables.dispose()
        viewDisposables = a_2()
    }

    final override fun onPause() {
        pauseDisposables.dispose()
        pauseDisposables = a_2()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not once, and only when hosted by HostFragmentActivity.
        if (activity is HostFragmentActivity) {
            onHostAttached(activity as HostFragmentActivity)
        }
    }

    override fun onStop() {
        // The lock is the current instance, and it is replaced inside the block.
        synchronized(stopDisposables) {
            stopDisposables.dispose()
            stopDisposables = a_2()
        }
        super.onStop()
    }

}

/*
 * Lists open votes in a recycler screen whose rows are managed by an ActionRowHolder; the holder's
 * empty-state callback shows or hides the empty text. The holder gets the host helper when the
 * host attaches, and the swipe, adapter and disposable provider when content is created. An
 * options menu item opens the votes history.
 */
package app.ui6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import app.button.ScreenState
import app.callback.ActionRowHolder
import app.chat.dispatch.ActionDispatcher
import app.form.RecyclerFragment
import app.items.ListItemAdapter
import app.ui2.DispatchLambda
import com.telrotec.mobile.R
import ru.sellenex.android.app.ui.HostFragmentActivity

class VotesArchiveFragment : RecyclerFragment() {
    /**
     * CallbackAdapter kind 0 makes emptyText visible on true and hides it on false.
     */
    val screen = ActionRowHolder(ScreenState.PIN_LOCK_VOTES, CallbackAdapter(this, 0))

    override val hasTopLevelBack: Boolean = true
    override val title: String get() = "Голосования"
    override val state = ScreenState.PIN_LOCK_VOTES

    override val topLevel: Boolean get() = true
    override val isMenuSuppressed: Boolean = false

    override fun onHostAttached(activity: HostFragmentActivity) {
        val h = hostHelper
        // Nothing is attached when the host helper is null.
        h?.let { screen.attach(it) }
    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        with(screen) {
            swipe = this@VotesArchiveFragment.swipe
            disposableProvider = ScreenBackFunction(this@VotesArchiveFragment, 0)
            // The same adapter instance is kept on the holder and set on the recycler view; with
            // no recycler view, neither is set.
            recyclerView?.let { val adapter = ListItemAdapter(ActionDispatcher(10), DispatchLambda(0.toByte(), 1)); screen.adapter = adapter; it.adapter = adapter }
        }
        emptyText.text = "На текущий момент\nнет открытых голосований.\nДля прошедших голосований посмотрите архив"
        swipe.isRefreshing = false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_archive_menu, menu)
        menu.findItem(R.id.menu_history).setOnMenuItemClickListener(VotesHistoryMenuListener())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun getRefreshAction(): (() -> Unit)? = { ScreenBackFunction(this, 1).invoke() }
}

/*
 * Shows the archive list as a refreshable recycler screen whose rows are managed by one
 * ActionRowHolder created with the fragment. The holder is bound to the host's hostHelper once the
 * host attaches. It gets its swipe layout, disposable provider and list adapter when the content
 * is created. The same adapter instance is given to the RecyclerView, so the holder and the view
 * share one list.
 */
package app.ui6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.button.ScreenState
import app.callback.ActionRowHolder
import app.chat.dispatch.ActionDispatcher
import app.form.RecyclerFragment
import app.items.ListItemAdapter
import app.ui2.DispatchLambda
import ru.sellenex.android.app.ui.HostFragmentActivity

class ArchiveFragment : RecyclerFragment() {

    override val title: String get() = "Архив"
    override val state: ScreenState get() = ScreenState.VOTES_HISTORY
    override val isRefreshable: Boolean get() = true
    override val isMenuSuppressed: Boolean = false
    override fun getRefreshAction(): (() -> Unit)? = { ScreenDismissFunction(this, 0).invoke() }

    val listController = ActionRowHolder(state, ResultMapper(this, 1))

    override fun onHostAttached(activity: HostFragmentActivity) {
        // Without a hostHelper the holder stays unbound; nothing here retries the binding.
        val cardManager = hostHelper ?: return
        listController.bind(cardManager)
    }

    override fun onCreateContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        val swipeLayout = swipe
        val adapter = ScreenDismissFunction(this, 1)
        listController.swipe = swipeLayout
        listController.disposableProvider = adapter

        // The list adapter is created only when a RecyclerView exists, so otherwise the holder's
        // adapter stays unset.
        recyclerView?.let { targetRecycler ->
            val adapter = ListItemAdapter(ActionDispatcher(10), DispatchLambda(0.toByte(), 1))
            listController.adapter = adapter
            targetRecycler.adapter = adapter
        }

        emptyText.text = "Нет архивных голосований\nс Вашим участием"
        swipe.isRefreshing = false
    }


}

/*
 * Shows the message history as a list with pull-to-refresh. When the host attaches, it loads with
 * the spinner switched on, while a refresh reloads without setting it. Each load sends a
 * MESSAGES_HISTORY request built from the session account's pan. The result goes to
 * HistoryCallback mode 0 and an error goes to mode 1, and the subscription is kept in the pause
 * disposables.
 */
package app.ui6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.button.ScreenState
import app.cards.ActionType
import app.formui.addTo
import app.form.RecyclerFragment
import app.items.DefaultAdapter
import app.ui5.DispatchFunction2
import ru.sellenex.api.form.dsl.FormLambdaDispatcher
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.kmp.rpc.rpcmobile.HistoryItem

/**
 * Уведомления: история сообщений (MESSAGES_HISTORY).
 */
class NotificationsFragment : RecyclerFragment() {
    override val title: String = "Уведомления"
    override val state = ScreenState.NOTIFICATIONS
    override val isEnabled = true
    override val isMenuSuppressed: Boolean = false

    override fun getRefreshAction(): () -> Unit = { loadMessages(false) }
    override fun onHostAttached(activity: HostFragmentActivity) {
        loadMessages(true)
    }
    override fun onCreateContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // Starts empty: a row shows its message's text and date (DispatchFunction2 11 and 12).
        // HistoryCallback fills it through setItems.
        recyclerView?.adapter = DefaultAdapter<HistoryItem>(
            mutableListOf(),
            { h, viewType -> DispatchFunction2(11).invoke(h, viewType) },
            { h, value -> DispatchFunction2(12).invoke(h, value) }
        )
    }
    /**
     * showProgress only switches the spinner on; the success path in HistoryCallback switches it
     * off.
     */
    fun loadMessages(showProgress: Boolean) {
        // With no host helper attached, nothing is requested and the spinner is left untouched.
        val hostHelper = hostHelper ?: return
        // Without a session nothing is loaded; a missing pan is sent as "".
        val pan: String? = hostHelper.session?.let { it.account.pan ?: "" }
        if (pan != null) {
            if (showProgress) {
                swipe.isRefreshing = true
            }
            hostHelper.repository.requestWithApi(ActionType.MESSAGES_HISTORY, FormLambdaDispatcher(pan, 9))
                .subscribe(HistoryCallback(this, 0), HistoryCallback(this, 1))
                .addTo(takePauseDisposables())
        }
    }
}

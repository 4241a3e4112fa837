package app.events

import app.button.MessageCartChange
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope

private class ReloadAccountLambda(private val branch: Int, private val owner: SessionHolder) {
    suspend fun invoke(scope: CoroutineScope) {
        // Invoices are always cleared; only branch 0 also announces an empty cart.
        owner.sessionManager.clearInvoices()
        if (branch == 0) {
            EventBus.getDefault().post(MessageCartChange(emptyList()))
        }
    }
}

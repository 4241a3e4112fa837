package app.events

import app.button.MessageCartChange
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ReloadAccountLambda(private val branch: Int, private val owner: SessionHolder) : suspend (CoroutineScope) -> Unit {
    /** The form the cart's scope launches it in: the continuation argument is unused. */
    constructor(owner: SessionHolder, continuation: Continuation<*>?, branch: Int) : this(branch, owner)

    override suspend fun invoke(scope: CoroutineScope) {
        // Invoices are always cleared; only branch 0 also announces an empty cart.
        owner.sessionManager.clearInvoices()
        if (branch == 0) {
            EventBus.getDefault().post(MessageCartChange(emptyList<Any>()))
        }
    }
}

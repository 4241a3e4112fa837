package app.cards

import app.button.MessageCartChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Tells the screens about cart changes while a card is selected (CardManager.setCurrentPan starts
 * and stops it): every new cart content is posted as MessageCartChange, which redraws the cart
 * badge and the main screen's rows.
 */
class CartWatcher(private val manager: CardManager) {
    private val scope = CoroutineScope(Dispatchers.Default)
    private var job: Job? = null

    /** Starts watching (again); with [emitCurrent] the present content is posted at once. */
    @Synchronized
    fun start(emitCurrent: Boolean) {
        job?.cancel()
        val invoices = manager.getCart().sessionManager.invoices
        job = scope.launch {
            (if (emitCurrent) invoices else invoices.drop(1)).collect { items ->
                EventBus.getDefault().post(MessageCartChange(items))
            }
        }
    }

    @Synchronized
    fun stop() {
        job?.cancel()
        job = null
    }
}

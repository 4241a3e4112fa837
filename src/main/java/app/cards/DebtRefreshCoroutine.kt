/*
 * Fetches the paid-invoice record through the sync service's payment state and, if it reports
 * PAID, fetches a map from service guid to Money. Each amount is copied into the finance entry
 * found for every service with that guid in the card currently held by cardSubject. When at least
 * one entry was updated, the cart's account reload is launched in the cart's own scope and an
 * invoice-change event is posted.
 */
package app.cards

import abonent.payment.findFinanceByPeriod
import app.button.MessageInvoiceChange
import app.detailcard.SuspendActionLambda
import app.events.ReloadAccountLambda
import app.util2.toPayStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import money.Money
import org.greenrobot.eventbus.EventBus
import ru.sellenex.kmp.rpc.rpcmobile.PayHistoryItem
import status.PayStatus

/**
 * Reloads the invoice and, only when it is paid, writes current debt amounts into matching
 * services of the shown card. Errors go to ErrorLogger once each, with stage code 0 (invoice) or 1 (debt).
 */
internal suspend fun CoroutineScope.refreshDebt(owner: CardManager, invoiceId: Long, logErrors: Boolean) {
    // The !! sits inside runCatching, so a null record becomes a captured NullPointerException and
    // fails the Result instead of escaping.
    val invoiceResult: Result<PayHistoryItem> = runCatching {
        val rpcMobile = owner.presenter.syncService.paymentState
        rpcMobile.getPaidItem(invoiceId.toString())!!
    }
    val existingException = invoiceResult.exceptionOrNull()
    if (existingException != null) {
        // Logging is posted to the main thread and does not stop execution; the PAID check below
        // short-circuits on isSuccess before invoiceData is dereferenced.
        AndroidSchedulers.mainThread().scheduleDirect(
            ErrorLogger(logErrors, owner, existingException, this@refreshDebt, 0)
        )
    }
    val invoiceData: PayHistoryItem? = invoiceResult.getOrNull()
    // The current debt is only refreshed once the invoice has been paid
    if (invoiceResult.isSuccess && invoiceData!!.toPayStatus() == PayStatus.PAID) {
        val labelResult = owner.repository.runOnIo("get current debt", SaldoFetcher(0, invoiceId))
        if (labelResult.isSuccess) {
            val labels: kotlin.collections.Map<String, Money> = labelResult.getOrNull() as kotlin.collections.Map<String, Money>
            var debtChanged = false
            if (labels.isNotEmpty()) {
                // With no card loaded, or no items, nothing is written and debtChanged stays
                // false.
                owner.cardSubject.value?.value?.items?.let { invoices ->
                    invoices.forEach { invoice ->
                        labels.entries.forEach { entry ->
                            invoice.abonentServices.filter { it.guid == entry.key }.forEach { service ->
                                service.finances?.let { finances ->
                                    val filteredFinances = finances.findFinanceByPeriod(300_000)
                                    // The safe call leaves services without a matching finance
                                    // entry untouched, and only a found entry counts as a change.
                                    filteredFinances?.summ = entry.value
                                    if (filteredFinances != null) {
                                        debtChanged = true
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The reload and the event fire once per call, however many sums were written.
            if (debtChanged) {
                val cart = owner.getCart()
                val compositeScope = cart.scope
                val reloadAccountLambda = ReloadAccountLambda(cart, null, 0)
                compositeScope.launch(block = reloadAccountLambda)
                EventBus.getDefault().post(MessageInvoiceChange())
            }
            // Runs after any successful debt fetch, even when nothing changed.
            withContext(Dispatchers.Main, SuspendActionLambda(2, 2, null))
        }
        val labelException = labelResult.exceptionOrNull()
        if (labelException != null) {
            AndroidSchedulers.mainThread().scheduleDirect(ErrorLogger(logErrors, owner, labelException, this@refreshDebt, 1))
        }
    }
}

package app.invoices

import abonent.payment.applyPaymentForm
import app.util2.ErrorMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService

/**
 * Fetches the payment form for the abonent's guid, applies it to the abonent, or records the
 * failure on the cached invoice line.
 */
internal class PaymentFormLoader(
    private val abonentService: AbonentService,
    private val repository: CardCache,
    private val paymentState: GxCardInvoice
) {
    suspend fun CoroutineScope.load() {
        val service = repository.service
        val abonentGuidKey = abonentService.guid.orEmpty()
        // A null response becomes a failure through error, so it takes the same path as a thrown
        // exception.
        val result = runCatching {
            service.rpcMobile
                .getFinancesPaymentForm(abonentService.guid)
                ?: error("Доступ запрещен")
        }
        if (result.isSuccess) {
            val data = result.getOrThrow()
            // Finances are stored first; when the response carries no form, apxType is cleared
            // rather than left as it was.
            abonentService.finances = data.finances
            (data.paymentForm)?.let {
                abonentService.apxType?.applyPaymentForm(it)
            } ?: run {
                abonentService.apxType = null
            }
            service.messaging.eventReCalcForm("CHANGE_INVOICES", null, null)
        }
        result.exceptionOrNull()?.let { throwable ->
            repository.lock.withLock {
                // Reads and replaces the cached line under the lock so that concurrent writers to
                // the card cache do not overwrite each other's errors.
                val invoice = repository.linesById[paymentState.code()] as? GxCardInvoice ?: paymentState
                // The error map is copied and the line replaced by a copy; a prior error under the
                // same guid is overwritten.
                val current = invoice.financeByDemandError.toMutableMap()
                current[abonentService.guid ?: ""] = ErrorMessages.rootMessage(throwable)
                repository.linesById[invoice.code()] =
                    invoice.copy(
                        financeByDemandError = current
                    )
            }
        }
        abonentGuidKey to result
        // This recalc event is sent on both outcomes, so the form refreshes after a failure too.
        service.messaging.eventReCalcForm("CHANGE_INVOICES", null, null)
    }
}

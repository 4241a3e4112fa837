/*
 * Fetches finance data on demand for invoice items that lack it and reports the outcome through a
 * state flow. Invoking it within a coroutine scope first emits Loading. It then queries the API
 * for each qualifying item, storing either the item's value or its error on the item itself.
 * Finally it emits Failure if any item failed, otherwise Success with the same invoice.
 */
package app.cards.repository

import app.gx.model.GxInvoice
import app.runtime.Failure
import app.runtime.GxResult
import app.runtime.Loading
import app.runtime.Success
import app.upload.NotFoundException
import app.util2.entriesMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow

/** Асинхронный запрос финансов по требованию. */
internal class MonitorFinancesLambda(
    private val flow: MutableStateFlow<GxResult<GxInvoice>>,
    private val invoice: GxInvoice,
    private val repository: CardRepository
) {

    suspend operator fun CoroutineScope.invoke() {
        flow.emit(Loading(null))
        var error: Throwable? = null
        // Items that already hold a value or a recorded error are skipped, so calling this again
        // queries only items untouched so far.
        invoice
            .items
            .filter { it.financeByDemand && it.value.isNullOrEmpty() && it.financeByDemandError == null }
            .forEach { item ->
                async {
                    kotlin.runCatching {
                        val result = repository.api.getFinancesPaymentForm(item.abonentServiceGuid)
                        val value = result?.finances.entriesMap()
                        // An empty finance map counts as a failure, so the item gets an error
                        // instead of an empty value.
                        if (value.isEmpty()) {
                            throw NotFoundException("Нет финансовой информации по запросу")
                        }
                        item.value = value
                    }.onFailure {
                        repository.scope.logError(it.message, it)
                        // Only the last failure is kept, and that one is emitted as Failure.
                        error = it
                        item.financeByDemandError = it
                    }
                }.await()
            }
        error?.let {
            flow.emit(Failure(it))
        } ?: run {
            flow.emit(Success(invoice))
        }
    }
}

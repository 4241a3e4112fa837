/*
 * Requests the card for one account's pan through the RPC client and keeps the result in a state
 * flow guarded by a mutex. Invoices, addresses and key filters are all derived from that card,
 * with mapped invoices kept in a list cache. Payment history goes through a lazily built history
 * repository. Status refreshes are deduplicated per invoice id in a map of state flows under a
 * second mutex.
 */
package app.cards.repository

import app.debug.createLogger
import app.upload.NotFoundException
import app.gx.model.GxAccount
import app.gx.model.GxAddress
import app.gx.model.GxInvoice
import app.gx.model.HistoryEntry
import app.runtime.EmptyStateImpl
import app.runtime.GxResult
import app.util2.EntryMapper
import app.util2.InvoiceUtils
import app.util2.MathUtils
import app.util2.ResultWrapper
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.sellenex.kmp.rpc.rpcmobile.Card
import ru.sellenex.kmp.rpc.rpcmobile.RpcMobile

class CardRepository(
    private val gxAccount: GxAccount,
    internal val api: RpcMobile,
) {

    internal val scope = createLogger()

    private val cardState = MutableStateFlow<GxResult<Card>>(EmptyStateImpl())
    private val cardMutex = Mutex()
    private val entriesCache: MutableList<GxInvoice> = mutableListOf()

    private val service by lazy {
        PaymentHistoryRepository(gxAccount.pan, api)
    }

    private val solutionItemStatusMap = mutableMapOf<String, MutableStateFlow<GxResult<GxInvoice>>>()
    private val solutionItemStatusStateMapMutex = Mutex()

    suspend fun refreshCard(): GxResult<Card> {
        // A result that already counts as started is returned at once, without taking the lock.
        cardState.value.let {
            if (it.isStarted) return it
        }
        cardMutex.withLock {
            // Only the first caller performs the request; the others wait for its result below
            if (cardState.value.isInitial) {
                val result = runCatching {
                    api.getCardByPan(gxAccount.pan) ?: throw NotFoundException("Доступ запрещен")
                }
                cardState.emit(ResultWrapper.toGxResult(result))
            }
        }
        // Suspends until the state counts as started, so callers that skipped the request receive
        // the same result.
        return cardState.first { it.isStarted }
    }

    suspend fun findEntry(id: String): GxInvoice {
        val entries = loadEntries()
        // first throws NoSuchElementException when no invoice has this id.
        return entries.first { it.invoiceId == id }
    }

    suspend fun loadEntries(): List<GxInvoice> {
        // An empty cache counts as not loaded, so a card that maps to no invoices is mapped again
        // on each call.
        return entriesCache.toList().takeIf { it.isNotEmpty() }
            ?: refreshCard().getOrThrow().run {
                val onlineActions = actions.orEmpty().filterNotNull()
                EntryMapper.mapInvoices(
                    abonentServices = abonentServices.orEmpty().filterNotNull(),
                    pan = gxAccount.pan,
                    cardInvoices = cardInvoices.orEmpty().filterNotNull(),
                    onlineInvoices = { onlineActions },
                )
            }
                .also { entriesCache.addAll(it) }
    }

    suspend fun findDetail(id: String): GxAddress {
        return loadDetails().first { it.id == id }
    }

    suspend fun loadDetails(): List<GxAddress> {
        val invoices = loadEntries()
        // Invoices without an address are dropped.
        return invoices.mapNotNull { it.address }
    }

    suspend fun filterByKey(key: String): List<GxInvoice> {
        return loadEntries().filter { it.address?.id == key }
    }

    suspend fun getPayHistoryItem(id: Long?): HistoryEntry? {
        return service.findPayment(id)?.let { MathUtils.toGxPayItem(it) }
    }

    suspend fun loadHistory(): List<HistoryEntry> {
        return service.loadHistory().mapNotNull { MathUtils.toGxPayItem(it) }
    }

    suspend fun updateCardState(invoice: GxInvoice): Boolean {
        // An invoice with no pending item needs no refresh and reports false.
        if (!InvoiceUtils.hasPendingItem(invoice)) return false

        val collector = solutionItemStatusStateMapMutex.withLock {

            val itemUid = invoice.invoiceId
            // Keyed by invoice id, so repeated calls for the same invoice share one flow.
            val collector = solutionItemStatusMap.getOrPut(itemUid) {
                MutableStateFlow(EmptyStateImpl())
            }

            if (collector.value.isInitial) {
                // coroutineScope returns only after any child coroutines started inside it
                // complete, so the lock stays held until then.
                coroutineScope {
                    collector.pipeline {
                        MathUtils.ScainnerImpl(invoice).refresh()
                    }
                }
            }

            collector
        }

        collector.first { it.isStarted }
        // The pending check runs again on the same invoice object after the refresh.
        return InvoiceUtils.hasPendingItem(invoice)
    }
}

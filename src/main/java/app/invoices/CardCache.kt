/*
 * Caches one card's display lines in `linesById`, keyed by each line's `code()`, and rebuilds that
 * map from a `Card` in `applyCard`. `applyCard` filters the card's services, groups them by
 * invoice id and turns each group into an invoice or discount line. It puts a single line of route
 * actions first, then starts two background `InvoiceBatchJob` runs over the new lines. The
 * accessors read or change `linesById` only while holding `lock`. `loadActionForm` fetches a form
 * through `service` and shows an error dialog when the fetch fails.
 */
package app.invoices

import app.cookies.IoDispatchers
import app.debug.createLogger
import app.json.util.SortComparator
import money.Money
import app.session.ChequeService
import app.util2.randomId
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.kmp.rpc.rpcmobile.Card
import ru.sellenex.kmp.rpc.rpcmobile.InvoiceTypeEnum

class CardCache(
    internal val service: ChequeService,
) {
    private val cardsByPan = mutableMapOf<String, Card>()
    internal val linesById = mutableMapOf<String, GxCardLine>()
    internal val lock = Mutex()

    init {
        createLogger(3, this)
    }

    private val scope = CoroutineScope(Dispatchers.Default)

    init {
        Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }
    }

    private val syncLock = Mutex()

    /**
     * Holds `lock` for the whole rebuild, so the locked accessors never see the map between its
     * clear and refill. Returns the same card it was given.
     */
    suspend fun refreshCard(card: Card): Card = lock.withLock {
        applyCard(card)
        card
    }

    suspend fun listLines() = lock.withLock {
        linesById.values.toList()
    }

    suspend fun findLine(code: String): GxCardLine? = lock.withLock {
        linesById[code]
    }

    suspend fun putLine(line: GxCardLine) {
        lock.withLock {
            linesById[line.code()] = line
        }
    }

    /**
     * Throws `IllegalStateException` when no line has this code or the line is not a
     * `GxCardInvoice`. Otherwise the line is replaced by a copy with the new `period`.
     */
    suspend fun updateAccount(code: String, value: Int) {
        lock.withLock {
            val invoice = linesById[code] as? GxCardInvoice
                ?: error("Отсутствует счет номер $code")
            linesById[invoice.code()] = invoice.copy(period = value)
        }
    }

    /**
     * Any failure other than cancellation, including getForm, is turned into an error dialog instead of being rethrown.
     */
    suspend fun loadActionForm(serviceCode: String, parentInvoiceId: String): GxForm = runCatching {
        // The form is requested for the pan that `service` reports as current.
        val form = service.getUserRequest().getForm(service.getCurrentPan(), serviceCode, parentInvoiceId)

        println(Json.encodeToString(GxForm.serializer(), form))

        // The loaded form always gets the same fixed id and is marked calculable.
        form.apply {
            id = "USER_REQUEST_ACTION_FORM_ID"
            calculable = true
        }
    }.getOrElse { error ->
        if (error is CancellationException) throw error
        // Each error dialog gets a fresh random id. Its label is the exception message, or
        // fallback text when the message is null.
        GxDsl.dialog(randomId()) {
            it.title = "Ошибка"
            it.label(error.message
                ?: "Не удалось загрузить форму")
        }
    }

    /**
     * Sums `sumForPeriod(null)` over invoice lines only, with negative amounts clamped to zero.
     * For example, amounts 500, -200 and 300 give 800.
     */
    suspend fun totalBalance(): Money = lock.withLock {
        setOf(Money.ZERO..Money.ZERO)
        linesById.values
            .filterIsInstance<GxCardInvoice>()
            .map { it.sumForPeriod(null) }
            .sumOf { it.amount.coerceAtLeast(0) }
            .let { Money(it) }
    }

    /**
     * Takes no lock itself. A card without a pan throws before any state changes.
     */
    fun applyCard(card: Card) {
        val pan = card.pan ?: error("Доступ запрещен")
        cardsByPan[pan] = card
        val globalActions = buildGlobalActions(card)
        val fallbackType = InvoiceUtils.defaultType
        // Keeps a service only if it resolves to SIMPLE, has finances, or has `financesOnDemand`
        // set to true. A service with a null `invoiceId` is grouped under a new random id, so it
        // forms a group of its own.
        val services = card.abonentServices.orEmpty()
            .filterNotNull()
            .filter { service ->
                InvoiceUtils.resolveInvoiceType(service) == InvoiceTypeEnum.SIMPLE ||
                        service.finances != null ||
                        service.financesOnDemand == true
            }
            .groupBy { it.invoiceId ?: randomId() }
        val cardInvoices = card.cardInvoices.orEmpty().filterNotNull()
        val refreshActions = card.actions.orEmpty()
            .filterNotNull()
            .map { action -> InvoiceUtils.toPaymentItem(action) }

        // `groupBy` never yields an empty list, so `sorted.first()` in the SIMPLE branch is safe.
        // The line type comes from the first service after sorting. Groups that resolve to UNKNOWN
        // are dropped by `mapNotNull`.
        val invoiceLines = services.mapNotNull { (invoiceId, items) ->
            val sorted = items.sortedWith(SortComparator(25))
            val anchorService = sorted.firstOrNull()
            val invoiceType = anchorService?.let { InvoiceUtils.resolveInvoiceType(it) } ?: InvoiceTypeEnum.SIMPLE
            val cardInvoice = cardInvoices.firstOrNull { it.id == invoiceId }

            when (invoiceType) {
                InvoiceTypeEnum.INVOICE, InvoiceTypeEnum.TEMPLATE, InvoiceTypeEnum.SERVICE -> {
                    InvoiceUtils.createInvoice(
                        invoice = cardInvoice,
                        invoiceId = invoiceId,
                        services = sorted,
                        actions = refreshActions,
                    )
                }

                InvoiceTypeEnum.SIMPLE -> {
                    val first = sorted.first()
                    // Uses the invoice's address order when present, otherwise a random id.
                    val balance = cardInvoice?.abonent?.address?.order ?: randomId()
                    val parentInvoiceId = first.parentInvoiceId
                    InvoiceUtils.intersectAll(sorted.map { svc -> EntryMapper.financesMap(svc.finances).keys.toSet() })
                    GxCardDiscount(
                        invoiceId,
                        refreshActions.filter { it.invoiceId == invoiceId },
                        cardInvoice?.actionsByDemand == true,
                        balance,
                        parentInvoiceId,
                    )
                }

                InvoiceTypeEnum.UNKNOWN -> null
            }
        }

        // The route-actions line, when present, always comes first. The invoice lines follow in
        // sorted order.
        val lines = buildList {
            addAll(
                (globalActions?.let { listOf(it) } ?: emptyList()) + invoiceLines.sortedWith(SortComparator(24))
            )
        }
        // The old map is fully replaced. If two lines share a code, the later line overwrites the
        // earlier one.
        linesById.clear()
        lines.forEach { line ->
            linesById[line.code()] = line
        }

        // Each job is launched on its own new IO scope rather than on `scope`. Both jobs get the
        // same line list, one with index 0 and one with index 1, and can start while the caller
        // still holds `lock`.
        CoroutineScope(IoDispatchers.io).launch {
            InvoiceBatchJob(lines, this@CardCache, 0).run(this)
        }
        CoroutineScope(IoDispatchers.io).launch {
            InvoiceBatchJob(lines, this@CardCache, 1).run(this)
        }
    }

    /**
     * Skips routes that lack an id or a name. An icon is set only when the action string starts
     * with "http". Returns null when no route is usable.
     */
    private fun buildGlobalActions(card: Card): GxCardLine? {
        val items = card.routes.orEmpty()
            .filterNotNull()
            .mapNotNull { action ->
                val id = action.id ?: return@mapNotNull null
                val title = action.name ?: return@mapNotNull null
                GxCardAction(
                    id = id,
                    invoiceId = null,
                    name = title,
                    addressName = null,
                    desc = action.desc,
                    clipboard = null,
                    route = action.destination,
                    icon = action.action?.takeIf { it.startsWith("http") },
                    isVisible = true,
                    source = CardSource.ROUTE,
                )
            }
        if (items.isEmpty()) {
            return null
        }
        return GxCardDiscount("0", items, false, "", null)
    }

    private companion object {
        private val cacheLifetime = 20.toDuration(DurationUnit.MINUTES)
    }
}

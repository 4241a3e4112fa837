/*
 * Keeps an in-memory cart of payment items as a StateFlow and builds each item from a card invoice
 * and its services. loadInvoice decodes JSON and calls addInvoice. addInvoice, under a mutex,
 * builds the item through createInvoices, checks it with validateInvoice and appends it, and the
 * remove and clear methods edit the same list under that mutex. createInvoices picks one of three
 * builders depending on whether an abonent is present and how many services were given, and each
 * builder turns services into lines through buildPaymentOption. Failures are thrown to callers,
 * some are also published to errors, and a collector started in init logs those values.
 */
package cart

import app.debug.createLogger
import app.session.ChequeService
import app.session.CodecHolder
import abonent.payment.buildDescription
import app.util2.TagUtil
import app.util2.toAddressLabel
import app.util2.toPaymentForm
import app.util2.ErrorMessages
import app.util2.randomId
import io.ktor.client.plugins.HttpRequestTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer
import money.Money
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.CardInvoice

/**
 * The dispatcher only drives scope, which runs the errors logger; the cart operations run in the
 * caller's coroutine.
 */
class InvoiceManager(private val session: ChequeService, dispatcher: CoroutineDispatcher = Dispatchers.Default) {
    private val logger = createLogger()

    /**
     * Serializes the methods that read and then replace the invoice list, so two concurrent adds
     * cannot both read the old list and lose one item.
     */
    private val mutex = Mutex()

    /**
     * Nothing in this class cancels it, so the logging collector lives as long as this scope.
     */
    private val scope = CoroutineScope(dispatcher)

    /**
     * Holds the latest published error message, null until the first failure; as a StateFlow,
     * posting the same message twice in a row reaches collectors only once.
     */
    private val errorMessages = MutableStateFlow<String?>(null)

    val errors = errorMessages.asStateFlow()

    /**
     * Replaced as a whole with a copied list rather than mutated in place, so a list read from
     * invoices does not change afterwards.
     */
    private val mutableInvoices = MutableStateFlow<List<CartItem>>(emptyList())

    val invoices = mutableInvoices.asStateFlow()

    init {
        // StateFlow replays its current value, so the initial null is logged too, as is each later
        // distinct message.
        errors.onEach {
            logger.debug { "Ошибка: $it" }
        }
            .launchIn(scope)
    }

    /**
     * Builds and validates first and appends last, so a throw from createInvoices or
     * validateInvoice leaves the cart unchanged. The page fetch and agent loading in the builders
     * run inside the lock, so other cart mutations wait for them.
     */
    suspend fun addInvoice(
        pan: String,
        invoice: CardInvoice?,
        services: List<AbonentService>,
        period: Int
    ): CartItem = mutex.withLock {
        val item = createInvoices(pan, invoice, services, period, items = invoices.value.toMutableList()).also {
            // The lock is still held, so this reads the same snapshot createInvoices saw.
            validateInvoice(items = invoices.value.toMutableList(), new = it)
        }

        invoices.value.toMutableList().apply {
            add(item)
        }.let {
            mutableInvoices.emit(it.toList())
        }

        item
    }

    suspend fun loadInvoice(
        pan: String,
        invoiceJson: String?,
        servicesJson: String,
        period: Int,
    ): CartItem {
        // A null invoiceJson yields no invoice, which sends createInvoices down the no-abonent
        // path.
        val invoice = invoiceJson?.let { json ->
            CodecHolder.codec.decodeFromString(CardInvoice.serializer(), json)
        }

        val services: List<AbonentService> = CodecHolder.codec.decodeFromString(
            ListSerializer(AbonentService.serializer()),
            servicesJson,
        )

        // Decoding happens outside runCatching, so malformed JSON is thrown to the caller without
        // reaching errors. Only failures from addInvoice, other than a cancellation, are logged and published.
        return runCatching {
            addInvoice(pan, invoice, services, period)
        }.onFailure { error ->
            if (error is CancellationException) throw error
            logger.error(error) { ErrorMessages.rootMessage(error) }

            errorMessages.emit(ErrorMessages.rootMessage(error))
        }.getOrThrow()
    }

    /**
     * Returns false without emitting when the cart is already empty, so callers can tell whether
     * anything was cleared.
     */
    suspend fun clearInvoices(): Boolean = mutex.withLock {
        if (invoices.value.isEmpty()) return false

        mutableInvoices.emit(emptyList())

        return true
    }

    private companion object {
        /**
         * A null cartInvoice, or one with an empty invoiceId, is never a duplicate. Others are
         * compared with == against each item's cartInvoice, the same comparison hasInvoice and
         * removeInvoice use.
         */
        fun checkNotDuplicate(items: List<CartItem>, cartInvoice: CartItemInvoice?) {
            if (cartInvoice == null) return

            if (cartInvoice.invoiceId.isNotEmpty() && items.isNotEmpty() && items.any { cartInvoice == it.cartInvoice }) {
                throw IllegalArgumentException("Нельзя добавить одинаковые счета $cartInvoice")
            }
        }

        fun validateInvoice(items: List<CartItem>, new: CartItem) {
            // Checks run in this order: a total from TagUtil.totalCount of zero or less, then no
            // common tags, then a duplicate invoice. The first failing check decides the message.
            val sum = TagUtil.totalCount(new)

            if (sum <= Money.ZERO) throw IllegalArgumentException("Сумма должна быть больше нуля")

            if (TagUtil.getCommonTags(new).isEmpty()) {
                throw IllegalArgumentException("Нет доступных способов оплаты")
            }

            checkNotDuplicate(items = items, cartInvoice = new.cartInvoice)
        }
    }

    /**
     * Создает элемент корзины на основании счета и списка услуг.
     *
     * 1. Если абонент есть и услуга одна, создаем элемент по этой услуге с адресом абонента.
     * 2. Если абонент есть и услуг несколько, создаем один групповой элемент со всеми платежами.
     * 3. Если абонента нет, допускается только одна услуга, по ней создаем элемент без адреса.
     */
    private suspend fun createInvoices(
        pan: String,
        invoice: CardInvoice?,
        services: List<AbonentService>,
        period: Int,
        items: List<CartItem>
    ): CartItem {
        // An empty services list is rejected before anything is fetched or built.
        if (services.isEmpty()) {
            throw IllegalArgumentException("Нет доступных услуг для оплаты")
        }

        // An empty id counts as missing: with id "" no CartItemInvoice is made, the page is not
        // fetched and the duplicate check is skipped.
        val invoiceId = invoice?.id?.takeIf { it.isNotEmpty() }
        val cartInvoiceItem = invoiceId?.let {
            CartItemInvoice(
                invoiceId = it,
                period = period.toString(),
            )
        }

        // Checking before the network fetch fails fast on a duplicate; validateInvoice repeats the
        // check on the finished item.
        checkNotDuplicate(items, cartInvoiceItem)

        val isSingle = services.size == 1

        val service = services.first()

        // A failed page fetch does not fail the item: it falls back to an empty list. A timeout is
        // dropped without a message, a cancellation is rethrown, and any other failure is
        // published to errors.
        val paymentInfo = if (invoiceId == null) emptyList() else runCatching {
            // Only AbonentService entries of the page become PaymentInfo rows, with a missing name
            // turned into an empty string.
            session.chequeRepository.fetchPage(invoiceId)
                .filterIsInstance<AbonentService>().map { PaymentInfo(it.serviceName.orEmpty()) }
        }.onFailure {
            if (it is HttpRequestTimeoutException) return@onFailure
            if (it is CancellationException) throw it

            errorMessages.emit(ErrorMessages.rootMessage(it))
        }.getOrNull() ?: emptyList()

        // Абонент без лицевого счета и без адреса считается отсутствующим
        val hasAbonent = invoice?.abonent?.takeIf { !(it.account.isNullOrEmpty() && it.noAddress == true) } != null

        // Example: an abonent with account "" and noAddress true counts as absent, so one service
        // takes the fallback and two services throw below. With account "123", the same input
        // takes one of the first two branches.
        if (invoice != null && hasAbonent && isSingle) {
            return buildServiceInvoice(pan, invoice, service, cartInvoiceItem, paymentInfo, period)
        }

        if (invoice != null && hasAbonent) {
            return buildInvoiceGroup(pan, invoice, services, cartInvoiceItem, paymentInfo, period)
        }

        // Reached only when there is no invoice or no usable abonent; several services are not
        // allowed to form a group without one.
        if (isSingle.not()) {
            throw IllegalStateException("Отсутствует абонент но при этом услуги объединены в группу что не допускается")
        }

        return buildServiceInvoiceFallback(pan, service, cartInvoiceItem, paymentInfo, period)
    }

    private suspend fun buildPaymentOption(
        invoice: CardInvoice?,
        service: AbonentService,
        period: Int,
        status: Boolean
    ): CartItemLine? {
        // Loaded even when the option is later dropped; every id in allowedAgents must be found
        // here or the whole item fails.
        val allAgents = session.gateState.loadItems(forceRefresh = false)

        // A service with no finances object throws, but one with no entry for period yields null,
        // so that service is just left out.
        val finances = service.finances ?: throw IllegalArgumentException("Полностью отсутствует финансовый лицевой счет по услуге ${service.serviceName}")

        // Takes the first entry whose period equals the requested one; null entries are passed
        // over by the safe call.
        val finance = finances.finances?.firstOrNull { it?.period == period }
            ?: return null

        val amount = finance.summ?.amount?.let { Money(it) }
            ?: throw IllegalArgumentException("Не указана сумма в периоде ${period}")

        val paymentId = randomId()

        val brief = finance.guid ?: throw IllegalArgumentException("Не указан guid финансового лицевого счета")

        val serviceName = service.serviceName ?: throw IllegalArgumentException("Не указано имя услуги")

        val organizationName = service.serviceProvider?.name

        val serviceId = service.guid ?: throw IllegalArgumentException("Не указан guid услуги")

        // Null ids are dropped and order is kept, e.g. [a, null, b] gives the agents for a and b
        // in that order; an id absent from allAgents throws.
        val allowedAgents = service.allowedAgents?.filterNotNull().orEmpty()

        val agents = allowedAgents.map { serviceAgentId ->
            allAgents.firstOrNull { it.agentId == serviceAgentId }
                ?: throw IllegalArgumentException("Не известный агент ${serviceAgentId} в списке доступных к оплате")
        }

        // The required fields are checked before this, so amount 0 with a missing guid still
        // throws rather than returning null.
        return if (amount > Money.ZERO) {
            CartItemLine(
                id = paymentId,
                financeGuid = brief,
                name = serviceName,
                description = organizationName,
                abonentServiceGuid = serviceId,
                agents = agents,
                summ = amount,
                paymentForm = service.apxType?.toPaymentForm(),
                enabled = status
            )
        } else null
    }

    /**
     * Когда выбраны несколько услуг связанных с одним абонентом
     */
    private suspend fun buildInvoiceGroup(
        pan: String,
        invoice: CardInvoice,
        services: List<AbonentService>,
        cartInvoiceItem: CartItemInvoice?,
        paymentInfo: List<PaymentInfo>,
        period: Int
    ): CartItem {
        // The address is shown as the item's state; the fallback builder sets none.
        val address = invoice.abonent?.toAddressLabel()

        val id = randomId()

        // Prefers billing.invoiceName, then billing.name, then an empty string.
        val title: String = invoice.abonent?.billing?.invoiceName ?: invoice.abonent?.billing?.name.orEmpty()

        // Joins the parts that are present, e.g. account "123" and billing name "X" give "лс: 123,
        // X"; an empty account is kept here and prints "лс: ".
        val subTitle = listOfNotNull(
            invoice.abonent?.account?.let { "лс: " + it },
            invoice.abonent?.billing?.name
        ).joinToString(", ")

        // Services with no finance for period or a non-positive amount are left out, so the group
        // can hold fewer lines than services, or none.
        val options = services.mapNotNull {
            buildPaymentOption(
                invoice = invoice,
                service = it,
                period = period,
                status = true
            )
        }

        return CartItem(
            id = id,
            cartInvoice = cartInvoiceItem,
            pan = pan,
            state = address,
            name = title,
            description = subTitle,
            items = options,
            lines = paymentInfo,
        )
    }

    /**
     * Когда выбрана одна услуга связанная с одним абонентом
     */
    private suspend fun buildServiceInvoice(
        pan: String,
        invoice: CardInvoice,
        service: AbonentService,
        cartInvoiceItem: CartItemInvoice?,
        paymentInfo: List<PaymentInfo>,
        period: Int
    ): CartItem {
        val address = invoice.abonent?.toAddressLabel()

        val id = randomId()

        val title: String = service.serviceName.orEmpty()

        // An empty account is skipped here, and the provider name is preferred over billing.name.
        val subTitle = listOfNotNull(
            invoice.abonent?.account?.takeIf { it.isNotEmpty() }?.let { "лс: " + it },
            service.serviceProvider?.name ?: invoice.abonent?.billing?.name,
        ).joinToString(", ")

        // When this is null the item carries no lines and goes to validateInvoice as is.
        val option = buildPaymentOption(
            invoice = invoice,
            service = service,
            period = period,
            status = true
        )

        return CartItem(
            id = id,
            cartInvoice = cartInvoiceItem,
            pan = pan,
            state = address,
            name = title,
            description = subTitle,
            items = listOfNotNull(option),
            lines = paymentInfo,
        )
    }

    /**
     * Когда выбрана одна услуга без абонента
     */
    private suspend fun buildServiceInvoiceFallback(
        pan: String,
        service: AbonentService,
        cartInvoiceItem: CartItemInvoice?,
        paymentInfo: List<PaymentInfo>,
        period: Int
    ): CartItem {
        val id = randomId()

        val title: String = service.serviceName.orEmpty()

        // Parts are joined by a newline, e.g. the provider name and then the apxType description.
        val subTitle = listOfNotNull(
            service.serviceProvider?.name,
            service.apxType?.buildDescription()
        ).joinToString("\n")

        // No invoice is passed, since this path has no abonent.
        val option = buildPaymentOption(
            invoice = null,
            service = service,
            period = period,
            status = true
        )

        // state is not set here, so it keeps CartItem's default.
        return CartItem(
            id = id,
            cartInvoice = cartInvoiceItem,
            pan = pan,
            name = title,
            description = subTitle,
            items = listOfNotNull(option),
            lines = paymentInfo,
        )
    }

    /**
     * Reads the current snapshot without the mutex, so an add or remove running at the same time
     * may or may not be reflected.
     */
    fun hasInvoice(period: Int, invoiceId: String): Boolean {
        return invoices.value.any {
            it.cartInvoice == CartItemInvoice(invoiceId, period.toString())
        }
    }

    /**
     * Removes every item matching both id and period. The list is emitted even when nothing
     * matched, and an equal list does not notify StateFlow collectors.
     */
    suspend fun removeInvoice(invoiceId: String, period: Int): Boolean = mutex.withLock {
        val items = invoices.value.toMutableList()

        val removed = items.removeAll { it.cartInvoice == CartItemInvoice(invoiceId, period.toString()) }

        mutableInvoices.emit(items.toList())

        removed
    }

    suspend fun removeInvoiceById(invoiceId: String): Boolean = mutex.withLock {
        val items = invoices.value.toMutableList()

        // The cart form's remove action names the cart item (CART_ITEM_ID = CartItem.id).
        val removed = items.removeAll { it.id == invoiceId }

        mutableInvoices.emit(items.toList())

        removed
    }

    /**
     * Matches on invoiceId alone, so items for that invoice in every period are removed together,
     * and the list is emitted only when something was removed.
     */
    suspend fun removeInvoiceIfPresent(invoiceId: String): Boolean = mutex.withLock {
        val items = invoices.value.toMutableList()

        val removed = items.removeAll { it.cartInvoice?.invoiceId == invoiceId }

        if (removed) {
            mutableInvoices.emit(items.toList())

            return true
        }

        return false
    }
}

/*
 * Keeps the current PAN's payment history in a CacheBackend, keyed by payment number as a string
 * and holding only PAID or PAYABLE items. loadHistory refills the whole store from the RPC history
 * call when the PAN changed or a reload is forced, while updateStatus, saveCart and the
 * fetch-based lookups change single entries. Each change is announced through notifyChanged. It
 * emits a payment number, or an empty string for a full reload, on a replay-1 flow and bumps a
 * version counter.
 */
package app.payment

import app.cache.CacheBackend
import app.cache.CachePolicy
import app.cache.DefaultFontFamily
import app.debug.createLogger
import status.PayStatus
import app.runtime.GxResult
import app.session.ChequeService
import app.util2.toPayStatus
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.sellenex.kmp.rpc.rpcmobile.PayFinances
import ru.sellenex.kmp.rpc.rpcmobile.PayHistoryItem

class PaymentManager(internal val service: ChequeService) {
    init {
        createLogger(3, this)
    }

    companion object {
        private fun requirePayable(item: PayHistoryItem): PayHistoryItem {
            val accessible = if (setOf(PayStatus.PAID, PayStatus.PAYABLE).contains(item.toPayStatus())) {
                item
            } else {
                null
            }
            return accessible ?: throw Exception("Платеж с номером ${item.payNumber} не разрешен")
        }

        /**
         * A null item fails with a "not found" message built from paymentNumber. A non-null item
         * that is not PAID or PAYABLE fails in requirePayable with the "not allowed" message.
         */
        internal fun requirePaymentByNumber(
            item: PayHistoryItem?,
            paymentNumber: String
        ): PayHistoryItem {
            return item?.let { requirePayable(it) }
                ?: throw Exception("Платеж с номером $paymentNumber не найден")
        }

        // Only paid and payable items are exposed
        private fun payableOrNull(item: PayHistoryItem): PayHistoryItem? {
            return if (setOf(PayStatus.PAID, PayStatus.PAYABLE).contains(item.toPayStatus())) item else null
        }
    }

    /**
     * Holds the PAN of the last completed full load, not payment data. It is set to Loading before
     * the RPC call, so if that call throws it stays Loading and the next loadHistory reloads even
     * for the same PAN.
     */
    private var cache: GxResult<String> = GxResult.Initial()

    private val mutex = Mutex()
    private val repository = CacheBackend(DefaultFontFamily.INSTANCE) { service.getCurrentPan() }

    private val versionFlow = MutableStateFlow(0L)
    private val updates = MutableSharedFlow<String>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Kept separate from mutex so notifyChanged can run while mutex is held, since Mutex is not
     * reentrant. It also keeps version increments from being lost between concurrent callers.
     */
    private val refreshMutex = Mutex()

    private val selectedItemFlow = MutableStateFlow<PayHistoryItem?>(null)
    val selectedItem: StateFlow<PayHistoryItem?> = selectedItemFlow.asStateFlow()


    //region Обновления
    val version: StateFlow<Long> = versionFlow.asStateFlow()
    val updateEvents: SharedFlow<String?> = updates.asSharedFlow()

    suspend fun notifyChanged(paymentNumber: String? = null) = refreshMutex.withLock {
        // A null payment number goes out as an empty string, so collectors see "" for a
        // whole-history refresh and never null.
        updates.emit(paymentNumber ?: "")
        versionFlow.value = versionFlow.value + 1
    }

    //endregion


    //region Основные методы
    suspend fun loadHistory(forceLoad: Boolean): List<PayHistoryItem> {
        val phone = service.getCurrentPan()
        return mutex.withLock {
            val currentPhone = (cache as? GxResult.Success)?.value

            // Example: if the last load was for PAN A, the current PAN is A and forceLoad is
            // false, the stored items are returned without a network call.
            if (currentPhone == phone && !forceLoad) {
                val list = repository.getAll().map { it as PayHistoryItem }.mapNotNull { payableOrNull(it) }
                return@withLock list
            } else {
                cache = GxResult.Loading(null)
                // A null response yields an empty map, which clears the store. Items without a
                // payNumber are dropped, and for a repeated payNumber the later item wins in
                // toMap.
                val allValues = (service.rpcMobile.getPayHistory(phone)
                    ?.payHistoryItems
                    ?.filterNotNull()
                    ?.mapNotNull { payableOrNull(it) }
                    ?: emptyList())
                    .mapNotNull { item -> item.payNumber?.toString()?.let { it to item } }
                    .toMap()
                repository.clearAll()
                repository.putAll(allValues)

                val resultCaches = repository.getAll().map { it as PayHistoryItem }
                cache = GxResult.Success(phone)
                notifyChanged()
                return@withLock resultCaches
            }
        }
    }

    suspend fun updateStatus(paymentNumber: String, payment: PayHistoryItem) {
        mutex.withLock {
            // With no stored record the left side is null, so the payment is stored unless its own
            // payStatus is also null.
            val record = repository.get(paymentNumber) as PayHistoryItem?
            if (record?.payStatus != payment.payStatus) {
                repository.put(paymentNumber, payment)
                notifyChanged(paymentNumber)
            }
        }
    }

    suspend fun countPayable(): Int {
        // Reads without taking mutex and counts only PAYABLE items.
        return repository.getAll().map { it as PayHistoryItem }.count { it.toPayStatus() == PayStatus.PAYABLE }
    }

    suspend fun saveCart(
        payNumber: String,
        payFinances: PayFinances,
        additionalInfo: Boolean
    ): PayHistoryItem? {
        val result = service.rpcMobile.cartSave(payNumber, payFinances, additionalInfo)
            ?: throw Exception("Can't get pay history item")
        val item = requirePayable(result)
        mutex.withLock {
            repository.put(item.payNumber.toString(), item)
            notifyChanged(item.payNumber.toString())
        }
        return (repository.get(item.payNumber.toString()) as PayHistoryItem?)
    }
    //endregion

    //region Cache manager
    suspend fun loadPayment(paymentId: String): PayHistoryItem? {
        var found = false
        val item = repository.fetch(paymentId, CachePolicy.No) {
            // found is set only if this loader runs and finds the id. Since loadHistory(true)
            // already emits an empty-string update, subscribers then also get paymentId.
            loadHistory(true).firstOrNull { it.payNumber.toString() == paymentId }
                .also { found = it != null }
        } as PayHistoryItem?
        if (found) notifyChanged(paymentId)
        return item
    }

    suspend fun getPaidItem(paymentId: String): PayHistoryItem? {
        val saved = (repository.get(paymentId) as PayHistoryItem?)
        if (saved?.let { it.toPayStatus() } == PayStatus.PAID) {
            return saved
        } else {
            val item = repository.fetch(paymentId, CachePolicy.Yes) {
                loadHistory(true).firstOrNull { it.payNumber.toString() == paymentId }
            } as PayHistoryItem?
            val updated = item?.let { it.toPayStatus() } != saved?.let {
                it.toPayStatus()
            }
            if (updated) notifyChanged(paymentId)
            return item
        }
    }

    suspend fun checkStatus(paymentId: String): PayHistoryItem? {
        return kotlin.runCatching {
            val saved = (repository.get(paymentId) as PayHistoryItem?)
            if (saved?.let { it.toPayStatus() } == PayStatus.PAID) {
                return@runCatching saved
            } else {
                //if status check returns anything but paid, we stop
                val statusCode = service.rpcMobile.getPayHistoryStatus(paymentId.toLong())?.status?.toIntOrNull()
                // A missing, non-numeric or unmatched status code becomes UNKNOWN, and the method
                // returns null.
                val status = PayStatus.entries.find { it.code == statusCode } ?: PayStatus.UNKNOWN
                when (status) {
                    PayStatus.PAID -> {
                        val item = repository.fetch(paymentId, CachePolicy.Yes) {
                            loadHistory(true).firstOrNull { it.payNumber.toString() == paymentId }
                        } as PayHistoryItem?
                        val updated = item?.let { it.toPayStatus() } != saved?.let {
                            it.toPayStatus()
                        }
                        if (updated) notifyChanged(paymentId)
                        return@runCatching item
                    }

                    else -> {
                        return@runCatching null
                    }
                }
            }
        }.onFailure {
            // Any failure, including a NumberFormatException from a non-numeric paymentId,
            // notifies subscribers and is rethrown, so getOrNull only unwraps a success.
            notifyChanged(paymentId) //update subscribers
            throw it
        }.getOrNull()
    }

    //endregion

}

/*
 * Keeps meter groups (keyed by group id) and meter history lists in two flow caches, fills them
 * through RPC-backed loader lambdas, and publishes a "change" signal whenever the group cache
 * changes. Each event from the group cache feeds two collectors: one recalculates the meter-list
 * form after events settle, and one re-emits on changes. Sending an indication picks a value,
 * posts it under listMutex, then force-refetches that group so the cache matches the server.
 * Expense checks compare the derived consumption against a ceiling based on bit width and against
 * a reference maximum.
 */
@file:Suppress("UNCHECKED_CAST")

package meters

import app.abonent.PaymentLambda
import app.cache.CachePolicy
import app.cache.DefaultFontFamily
import app.cache.FlowCache
import app.cards.FormBuilder2
import app.cookies.IoDispatchers
import app.debug.createLogger
import app.formui.toAccount
import app.formui.toMeter
import app.runtime.GxResult
import app.serialization2.NumDecimal
import app.serialization2.format
import app.session.ChequeService
import app.session.RpcCallLambda
import app.util2.PackedValues

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import ru.sellenex.kmp.rpc.rpcmobile.AbonentService

class CounterRepository(
    val service: ChequeService,
) {

    private val logger = createLogger(3, this)

    /**
     * The two init collectors run in this scope.
     */
    private val defaultScope = CoroutineScope(Dispatchers.Default)
    private val ioScope = CoroutineScope(IoDispatchers.io)

    /** The scope recognised indications are saved in (DeferredAction). */
    val scope: CoroutineScope get() = ioScope

    /**
     * Group cache: requestCounters, fetchCounter, updateItem, saveAbonents and syncCounters all
     * read or write it, and its eventFlow drives both init collectors.
     */
    private val stateA = FlowCache<String, MetersItem>(
        tab = DefaultFontFamily.INSTANCE,
        default = CounterCacheLambda(this, 0),
    )

    /**
     * History cache, keyed by the value of service.getCurrentPan() in loadItems.
     */
    private val stateB = FlowCache<String, List<MeterHistoryItem>>(
        tab = DefaultFontFamily.INSTANCE,
        default = CounterCacheLambda(this, 1),
    )

    /**
     * Guards requestCounters and the history fetch; Mutex is not reentrant, so code holding it
     * must not call requestCounters.
     */
    private val counterMutex = Mutex()
    private val listMutex = Mutex()
    private val updateMutex = Mutex()

    /**
     * With replay = 1 and DROP_OLDEST, emit never suspends and late subscribers still get the last
     * signal; every value is "change", so dropped ones carry nothing extra.
     */
    private val _changes = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val changes: SharedFlow<String> = _changes.asSharedFlow()

    init {
        // A burst of cache events collapses into one recalc: events at 0, 200 and 400 ms give one
        // call at about 900 ms.
        val window = 500.milliseconds
        stateA.eventFlow
            .debounce(window)
            .onEach { service.messaging.eventReCalcForm("ON_METER_LIST_CHANGED", null, null) }
            .launchIn(defaultScope)
        // Not debounced: each cache event yields its own emission.
        stateA.eventFlow
            .onEach { emitChange() }
            .launchIn(defaultScope)
    }

    companion object {

        // A recognized fixed value wins over the entered one when there is none or it is newer.
        internal fun pickCurrentValue(meterItem: MeterItem): Pair<NumDecimal, ValueSource>? {
            val meterParams = meterItem.params
            // Missing times become -1, so with neither time set, 'recognizeTime >
            // newIndicationTime' is false and an entered indication beats the fixed one; with
            // recognizeTime 200 and newIndicationTime 100 the fixed value wins.
            val newIndicationTime = meterParams.newIndicationTime ?: -1L
            val recognizeTime = meterParams.recognizeTime ?: -1L
            val recognizedFixed = meterParams.recognizedFixed
            val newIndication = meterParams.newIndication
            val fixedIndication = recognizedFixed
                ?.takeIf { newIndication == null || recognizeTime > newIndicationTime }
            val result = fixedIndication ?: newIndication
            // With no fixed or entered value, the meter's current value is returned with NONE;
            // null if that is absent too.
            return if (result == null) {
                meterItem.currentValue?.let {
                    it to ValueSource.NONE
                }
            } else {
                // The source is WITHOUT_FIX when the fixed value was chosen and WITH_FIX when a
                // fixed value existed but the entered one won; otherwise it is recognizeType or
                // NONE.
                result to if (fixedIndication != null) {
                    ValueSource.WITHOUT_FIX
                } else if (recognizedFixed != null) {
                    ValueSource.WITH_FIX
                } else {
                    meterParams.recognizeType ?: ValueSource.NONE
                }
            }
        }

        internal suspend fun sendIndication(
            repository: CounterRepository,
            entry: MetersItem,
            meterRecord: MeterItem,
        ): Result<MeterItem> {
            val current = pickCurrentValue(meterRecord)
            val meterParams = meterRecord.params
            // This throws before runCatching, so a missing value reaches the caller as an
            // exception, not as a failed Result.
            val value = current?.first
                ?: throw IllegalArgumentException("Не указаны новые показания счетчика")
            val source = current.second
            // Holding listMutex across the RPC and the refetch keeps sends from overlapping;
            // fetchCounter takes no lock, so nothing here waits on itself.
            return repository.listMutex.withLock {
                runCatching {
                    val result = repository.service.rpcMobile.sendCounterNewIndication(
                        meterRecord.id.toLong(),
                        value,
                        source.code,
                        meterParams.recognizedFixed,
                        meterParams.recognizedRaw,
                    ) ?: throw IllegalStateException("Не удалось отправить данные счетчика")
                    // After a successful send, the group is refetched with refresh.
                    result.toMeter(entry.groupId).also {
                        repository.fetchCounter(entry.groupId, true)
                    }
                }
            }
        }

    }

    internal fun calculateExpense(
        value: NumDecimal?,
        meter: MeterItem,
    ): Pair<String, ResultLevel> {
        // Without a previous reading no consumption can be derived.
        val previousValue = meter.prevValue
            ?: return "расход: --" to ResultLevel.ERROR
        val fallbackExpense = meter.maxConsum
        val precision = meter.point
        val bitWidth = meter.bits
        val rawExpense = meter.maxRecognizedConsum
        // Reference is the smaller of the two maxima when the recognized one is set: 50 vs 80
        // gives 50; 120 vs 80 gives 80; null gives 80.
        val referenceExpense = rawExpense
            ?.takeIf { it.compareValue(fallbackExpense) < 0 }
            ?: fallbackExpense
        val actualExpense = PackedValues.addDimensions(
            value,
            previousValue,
            precision,
            bitWidth,
        )
        val maxAllowedExpense = MeterItemCompanion.scaledHalfValue(bitWidth, precision)
        if (actualExpense == null) {
            return "расход: --" to ResultLevel.ERROR
        }
        // Checked in order: reaching the ceiling is an ERROR before the reference is looked at;
        // reaching the reference is INFO; anything lower is SUCCESS.
        return when {
            actualExpense.compareValue(maxAllowedExpense) >= 0 ->
                "превышен расход: ${actualExpense.format(null, 3)}" to ResultLevel.ERROR
            actualExpense.compareValue(referenceExpense) >= 0 ->
                "большой расход: ${actualExpense.format(null, 3)}" to ResultLevel.INFO
            else -> "расход: ${actualExpense.format(null, 3)}" to ResultLevel.SUCCESS
        }
    }

    internal suspend fun saveAbonents(accounts: List<AbonentService>) {
        // Groups that fail conversion are dropped silently, not reported.
        val parsed = accounts.mapNotNull { abonentService ->
            runCatching {
                abonentService.toAccount(
                    "Группа счетчиков ${abonentService.guid} содержит некорректные данные",
                )
            }.getOrNull()
        }
        // Duplicate group ids keep the last entry; an empty result writes nothing and emits
        // nothing.
        val prepared = parsed.associateBy(MetersItem::groupId)
        if (prepared.isNotEmpty()) {
            stateA.putAll(prepared)
            emitChange()
        }
    }

    suspend fun requestCounters(refresh: Boolean): GxResult<List<MetersItem>> = counterMutex.withLock {
        stateA.load(
            if (refresh) CachePolicy.Yes else CachePolicy.No,
            { PaymentLambda(this@CounterRepository).invoke() as Map<String, MetersItem> },
        )
    }

    internal suspend fun emitChange() = _changes.emit("change")

    /**
     * Reads only what is already cached and triggers no load; it counts enabled meters with no
     * current value.
     */
    suspend fun countPending(): Int = stateA.getAll()
        .flatMap { it.meters.list }
        .count { meter -> meter.enabled && meter.currentValue == null }

    suspend fun loadItems(refresh: Boolean): List<MeterHistoryItem> {
        // Called before taking counterMutex, because requestCounters takes that same non-reentrant
        // lock; a null result leaves an empty base list.
        val baseCounters = requestCounters(false).value ?: emptyList()
        return counterMutex.withLock {
            stateB.fetch(
                service.getCurrentPan(),
                if (refresh) CachePolicy.Yes else CachePolicy.No,
                { RpcCallLambda(5, this@CounterRepository, baseCounters).run() as List<MeterHistoryItem> },
            )
        }
    }

    /**
     * Takes no mutex, so sendIndication can call it while holding listMutex.
     */
    suspend fun fetchCounter(groupId: String, refresh: Boolean) =
        stateA.fetch(
            groupId,
            if (refresh) CachePolicy.Yes else CachePolicy.No,
            { RpcCallLambda(6, this@CounterRepository, groupId).run() as MetersItem },
        )

    suspend fun updateItem(
        counter: MetersItem,
        rebuild: () -> MeterItemParams?,
    ) {
        updateMutex.withLock {
            // When rebuild returns null, nothing is stored.
            rebuild()?.let { meterParams ->
                val prepared = counter.updateMeter(meterParams)
                stateA.put(prepared.groupId, prepared)
                stateA.get(prepared.groupId)
            }
        }
    }

    internal suspend fun syncCounters(updates: List<String>) {
        // Without a loaded group list, nothing is changed and no signal is sent.
        val existing = requestCounters(false).value ?: return
        val result = existing.toMutableList()
        result.removeAll { FormBuilder2(6, updates)(it) as Boolean }
        val prepared = result.associateBy(MetersItem::groupId)
        // The whole cache is replaced by the remaining groups, so the removed ones disappear from
        // it.
        stateA.replaceAll(prepared)
        emitChange()
    }

    internal suspend fun submitWithScope(
        target: MetersItem,
        meterRecord: MeterItem,
        refresh: Boolean,
    ): Result<MeterItem> =
        coroutineScope(MeterLoadCoroutine(this@CounterRepository, target, meterRecord, refresh)) as Result<MeterItem>

    suspend fun submitReading(
        groupId: String,
        categoryId: String,
        readingId: Int,
        meterType: String?,
        source: String?,
        name: String?,
        tag: String?,
        label: Int,
    ) {
        // Uses the cached group without refresh; the rebuild lambda then runs under updateMutex
        // inside updateItem.
        val account = fetchCounter(groupId, false)
        updateItem(
            account,
            RecordBuilder(account, categoryId, source, readingId, meterType, tag, name, label),
        )
    }
}

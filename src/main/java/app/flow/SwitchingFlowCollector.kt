/*
 * Each incoming value is cast to the type implied by the fixed kind chosen at construction, then
 * forwarded unchanged, dropped by a condition, or converted before it reaches downstream. Casts
 * are unchecked per kind, so a value of another type throws ClassCastException. Kinds that cast to
 * a nullable type skip null, while the others fail on it. Any kind outside 0 to 21 falls through
 * to the Pair branch at the end.
 */
package app.flow

import abonent.payment.InvoiceState
import cart.CartItem
import app.chart.model.RequestPossibleObjects
import money.Money
import app.network2.SSEvent
import app.runtime.GxFormViewModel
import app.runtime.GxResult
import kotlinx.coroutines.flow.Flow
import app.util2.TagUtil
import events.MessageIdle
import events.MessageRequested
import events.RecalculateEvent
import events.UnknownEvent
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import app.flow.coroutines.c0_2
import app.flow.coroutines.c_2
import app.flow.coroutines.f0_2
import app.flow.coroutines.l0_2
import app.flow.coroutines.n0_2
import ru.sellenex.api.form.GxPossibleValue

/**
 * Forwards values to [downstream], filtered or mapped according to [kind].
 */
class SwitchingFlowCollector(
    val downstream: FlowCollector<Any?>,
    val kind: Int
) : FlowCollector<Any?> {

    // Collector that maps server-sent events (kind 17).
    constructor(downstream: FlowCollector<Any?>, eventStream: Flow<SSEvent>) : this(downstream, 17)

    /**
     * Every branch emits at most once per value or throws, so downstream never sees more values
     * than were emitted here.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kinds 0 to 4, 18 and 19 forward any non-null Result, failures included.
            0 -> ((value as kotlin.Result<*>?))?.let { downstream.emit(it) }
            1 -> ((value as kotlin.Result<*>?))?.let { downstream.emit(it) }
            2 -> ((value as kotlin.Result<*>?))?.let { downstream.emit(it) }
            3 -> ((value as kotlin.Result<*>?))?.let { downstream.emit(it) }
            4 -> ((value as kotlin.Result<*>?))?.let { downstream.emit(it) }
            // Kinds 5, 14 and 15 pass a GxResult on only while isStarted() is true.
            5 -> (value as GxResult<*>).takeIf { it.isStarted() }?.let { downstream.emit(it) }
            6 -> (value as InvoiceState).takeIf { it.source == 0 }?.let { downstream.emit(it) }
            7 -> run {
                val items = value as List<CartItem>
                // Items whose total is zero or negative are excluded; totals 3, -2 and 5 give
                // Money(8), and an empty list gives Money of zero.
                val positiveItems = items.filter { cartItem ->
                    TagUtil.totalCount(cartItem).amount > 0
                }
                val total = positiveItems.sumOf { cartItem ->
                    TagUtil.totalCount(cartItem).amount
                }
                downstream.emit(Money(total))
            }
            8 -> {
                // Only a c_2 yields a value; an f0_2 rethrows its stored b, and c0_2 or n0_2 raise
                // IllegalStateException, which ends collection.
                val preferences = when (val result = value as l0_2) {
                    is f0_2 -> throw result.b
                    is c_2 -> result.b
                    is c0_2, is n0_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
                downstream.emit(preferences)
            }
            // orEmpty treats a null text as length zero, so requests with null or empty text are
            // dropped.
            9 -> (value as RequestPossibleObjects).takeIf { it.text.orEmpty().length != 0 }?.let { downstream.emit(it) }
            10 -> (value as RequestPossibleObjects?)?.let { downstream.emit(it) }
            11 -> run {
                val list = value as List<GxPossibleValue>
                // Counts entries with a non-empty id; ids "a", "" and "b" give 2.
                val count = list.count { gxPossibleValue -> gxPossibleValue.id.length > 0 }
                downstream.emit(count)
            }
            12 -> run {
                val formViewModel = value as GxFormViewModel
                // The network state is read at the moment of emission, not when the flow was
                // built.
                downstream.emit(formViewModel to formViewModel.network.state)
            }
            13 -> (value as GxFormViewModel?)?.let { downstream.emit(it) }
            14 -> (value as GxResult<*>).takeIf { it.isStarted() }?.let { downstream.emit(it) }
            15 -> (value as GxResult<*>).takeIf { it.isStarted() }?.let { downstream.emit(it) }
            16 -> run {
                // Emits for every list, true only when it is empty.
                val isEmpty = (value as List<*>).isEmpty()
                downstream.emit(isEmpty)
            }
            17 -> run {
                val sseEvent = value as SSEvent
                val eventName = sseEvent.event
                val retry = sseEvent.retry
                // Lowercasing with Locale.ROOT makes "PING" and "ping" match under any default
                // locale; a null name becomes UnknownEvent.
                val notifyOnEnd = when (eventName?.lowercase(Locale.ROOT)) {
                    "ping" -> MessageIdle
                    "messages" -> MessageRequested
                    "recalc" -> {
                        // Null data yields no parts and so UnknownEvent; "a,b" gives two parts,
                        // "a,b,c" gives UnknownEvent, and "" gives one empty part.
                        val parts = sseEvent.data?.split(",") ?: emptyList()
                        when (parts.size) {
                            1 -> RecalculateEvent(parts[0], null, retry?.toString())
                            2 -> RecalculateEvent(parts[0], parts[1], retry?.toString())
                            else -> UnknownEvent(sseEvent)
                        }
                    }

                    else -> UnknownEvent(sseEvent)
                }
                downstream.emit(notifyOnEnd)
            }
            18 -> ((value as kotlin.Result<*>?))?.let { downstream.emit(it) }
            19 -> ((value as kotlin.Result<*>?))?.let { downstream.emit(it) }
            // Kind 20 forwards only true.
            20 -> (value as Boolean).takeIf { it }?.let { downstream.emit(it) }
            // Kind 21 forwards the pair only when its second element is true; a non-Boolean second
            // throws.
            21 -> (value as Pair<*, *>).takeIf { it.second as Boolean }?.let { downstream.emit(it) }
            else -> run {
                // Any other kind emits just the first element of the pair.
                downstream.emit((value as Pair<*, *>).first)
            }
        }
    }
}

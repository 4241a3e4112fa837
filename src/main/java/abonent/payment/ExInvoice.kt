/*
 * Groups one or more AbonentService entries of a card into a single invoice row and works out what
 * the row shows. That covers its name and key, debt, overpayment and per-period sums from the
 * services' finance entries, plus an HTML description. Names, priority, suffix and the lazy sums
 * are fixed at first read, while totalDebt, sumForPeriod and details read the services on every
 * call. A MutableStateFlow collected on an IO scope republishes the invoice through
 * InvoiceActionsLoader whenever launchRefresh emits a new InvoiceState. Invoices whose services
 * carry a disableMessage containing "удален" sort after the rest.
 */
package abonent.payment

import android.text.Spanned
import android.text.TextUtils
import app.cards.InvoiceActionsLoader
import app.requests.model.RequestActionState
import app.dialog2.UiHelper
import app.format.nonBlankStrings
import app.util2.VersionFormat
import app.util2.signum
import java.util.Locale
import java.util.UUID
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import money.Money
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.CardInvoice

class ExInvoice(
    val abonentServices: List<AbonentService>,
    var actions: List<RequestActionState>,
    val cardInvoice: CardInvoice? = null,
) : Comparable<ExInvoice> {
    @Suppress("unused")
    private val lazyPrimaryName = lazy {
        // Uses the first service's non-empty serviceName, untrimmed. Otherwise it uses the provider
        // name, unless that ends with " V", taking the text after " -" and trimming it, e.g.
        // "Провайдер - Газ" gives "Газ". The result is "???" when there is no service.
        abonentServices.firstOrNull()?.let { abonentService ->
            abonentService.serviceName?.ifEmpty { null } ?: (
                    abonentService.serviceProvider?.name
                        ?: "null".also { this@ExInvoice.abonentServices.toList() }
                    ).takeIf { !it.endsWith(" V") }
                    ?.substringAfter(" -").takeIf { !it.isNullOrEmpty() }?.trim()
        } ?: "???"
    }
    val primaryName: String
        get() = lazyPrimaryName.value

    /**
     * True only for exactly one service, so an empty list gives false.
     */
    val singleService = abonentServices.size == 1

    init {
        abonentServices.map { it.serviceProvider?.name ?: UUID.randomUUID().toString() }.distinct().size
    }

    private val lazyNames = lazy {
        // Each service contributes its provider name, or its guid when the name is missing or ends
        // with " V". Duplicates are dropped and the rest joined with "; ", e.g. "A; B". With no
        // services it falls back to primaryName.
        abonentServices.takeIf { it.isNotEmpty() }
            ?.map {
                (it.serviceProvider?.name?.takeIf { spName ->
                    !(spName.endsWith(" V"))
                } ?: it.guid) as String
            }
            ?.distinct()?.joinToString("; ") ?: primaryName
    }
    val serviceType: ServiceKind
        get() {
            // Type codes 0, 1 and 2 map to INVOICE, SERVICE and TEMPLATE. Any other code, or no
            // service at all, gives SIMPLE.
            return abonentServices.firstOrNull()?.let { abonentService ->
                when (abonentService.abonentServiceType) {
                    0 -> ServiceKind.INVOICE
                    1 -> ServiceKind.SERVICE
                    2 -> ServiceKind.TEMPLATE
                    else -> ServiceKind.SIMPLE
                }
            } ?: ServiceKind.SIMPLE
        }

    // An empty invoice id falls back to the first service's guid
    val invoiceId = abonentServices.firstOrNull()?.invoiceId?.trim()
        ?.let { if (it.isEmpty()) abonentServices.first().guid else it }
        ?: UUID.randomUUID().toString()

    /**
     * Each InvoiceState gets a fresh random id by default, so each emitted state differs from the
     * previous one and the StateFlow does not drop it as a duplicate.
     */
    val state = MutableStateFlow(InvoiceState())
    val stateFlow = state.asStateFlow()
    private val scope = CoroutineScope(Dispatchers.IO)

    init {
        abonentServices.firstOrNull()?.invoiceId
        // Collects the state for the life of the IO scope, and the initial state and each new one
        // trigger publish. Because publish reads the current state.value, a slow publish may see a
        // newer state than the one that triggered it.
        state
            .map { it.abonentServiceGuid }
            .onEach { InvoiceActionsLoader(this).publish(state.value) }
            .launchIn(scope)
    }

    val guids by lazy {
        // Only services with financesOnDemand == true are kept, so null or false excludes a
        // service.
        abonentServices.mapNotNull {
            if (it.financesOnDemand == true) {
                it.guid
            } else {
                null
            }
        }.toList()
    }

    /**
     * Shown in the card's list even without finances: its finances are fetched on demand (the
     * services in guids).
     */
    fun isAlwaysShown(): Boolean = guids.isNotEmpty()

    /** The periods the services have finances for (the row's period spinner; 300000 is the debt). */
    val periods by lazy {
        abonentServices.flatMap { it.finances?.finances.orEmpty() }.mapNotNull { it?.period?.toString() }.distinct()
    }

    /**
     * What the invoice shows besides its finances: the meters and extra (apx) fields of its
     * services.
     */
    val details: List<Any>
        get() = abonentServices.flatMap { service ->
            service.counters.orEmpty().filterNotNull() + service.apxType?.apxFields.orEmpty().filterNotNull()
        }

    /**
     * Five minutes in milliseconds, 300000, stored as Int.
     */
    var timeoutMillis = 5.minutes.inWholeMilliseconds.toInt()

    fun buildDescription(z: Boolean): Spanned {
        // z picks between two green shades for the warning text.
        val warningColor = if (z) "#00F000"
        else "#00C000"
        val warningMessage = cardInvoice?.warningMessage?.takeIf { it.isNotEmpty() }?.let {
            "<font color='$warningColor'>$it</font>"
        }

        val first = abonentServices.firstOrNull()

        val lines = mutableListOf<String?>()
        if (first != null) {

            val billingName = first.abonent?.billing?.name
            // The billing name is skipped when it already appears inside primaryName, so it is not
            // shown twice.
            if (!billingName.isNullOrEmpty() && billingName !in this.primaryName) {
                lines += billingName
            }
        }
        val account = first?.abonent?.account?.takeIf { it.isNotEmpty() }?.let { "л/с: $it" }
        lines += account
        // For an INVOICE spanning several services, the first service's name and apx description
        // are left out.
        val invoice = serviceType == ServiceKind.INVOICE && abonentServices.size > 1

        if (!invoice) {
            (first?.serviceName?.takeIf { it !in this.primaryName })?.let {
                lines += it
            }

            val t = first?.apxType?.buildDescription()
            lines += t
        }
        val info = lines.nonBlankStrings().joinToString(separator = "\n")

        // totalDebt sums only negative 300000-period amounts, so it is below zero exactly when
        // some service has a credit. For example, -150 and -50 give -200, which is then formatted
        // with "р.".
        val c = totalDebt().takeIf { it.amount < 0 }?.let {
            "переплата: " + VersionFormat.formatVersion(it, true, "р.")
        }
        // The first service whose billing has a non-empty messageSample supplies a format string,
        // filled with the overpaid amount formatted with 3. It is added only when that amount is
        // positive.
        val overpaidText = abonentServices.firstOrNull {
            it.abonent?.billing?.messageSample?.isNotEmpty() ?: false
        }
            ?.abonent?.billing?.messageSample
            ?.let {
                if (lazyOverpaid.value.signum() > 0) {
                    it.format(VersionFormat.formatVersionDefault(lazyOverpaid.value, 3))
                } else {
                    null
                }
            }
        // The parts appear in this order: overpayment, warning, service info, sample message.
        // Nulls are dropped, and the newline joins become <br> before fromHtml parses the markup.
        val strings = listOfNotNull(
            c,
            warningMessage,
            info,
            overpaidText
        )
        val joinToString = strings.joinToString("\n")

        val html = joinToString.replace("\n", "<br>")
        val fromHtml = with(UiHelper) { html.fromHtml() }
        return fromHtml
    }

    val names
        get() = lazyNames.value

    /**
     * first() and the !! in lazySuffix throw on an empty list, and a priority invoice needs a
     * non-null account. For example, primaryName "Газ" with account " 123 " gives "Газ-123".
     */
    fun buildKey(): String {
        return "$primaryName-${lazySuffix.value}"
    }


    override fun compareTo(other: ExInvoice): Int {
        // Priority invoices sort after the others. Within the same group, names compare with
        // String.compareTo, which is case-sensitive.
        return when {
            this.lazyPriority.value && !other.lazyPriority.value -> 1
            !this.lazyPriority.value && other.lazyPriority.value -> -1
            else -> this.primaryName.compareTo(other.primaryName)
        }

    }

    /**
     * Equality covers actions, which is a var, so reassigning it changes both equals and hashCode.
     * Lazy values and state are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExInvoice) return false

        if (abonentServices != other.abonentServices) return false
        if (actions != other.actions) return false
        if (cardInvoice != other.cardInvoice) return false

        return true
    }

    override fun hashCode(): Int {
        var result = abonentServices.hashCode()
        result = 31 * result + actions.hashCode()
        result = 31 * result + (cardInvoice?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExInvoice(abonentServices=$abonentServices, actions=$actions, cardInvoice=$cardInvoice)"
    }

    /**
     * Same value as totalDebt, computed once.
     */
    private val lazyDebt = lazy {
        val filterNotNull = this.abonentServices.map { abonentService ->
            abonentService.finances?.finances?.firstOrNull {
                it?.period == 300000
            }?.summ?.amount?.takeIf { it < 0 }
        }.filterNotNull()
        val sum = filterNotNull.sum()
        Money(sum)
    }
    val lazyBalance = lazy {
        // Sum of the positive amounts of the 300000 entries, or zero when no service has one.
        sumForPeriod(300000) ?: Money.ZERO
    }
    /**
     * Size of the credit: a totalDebt of -200 gives 200, while zero stays zero.
     */
    private val lazyOverpaid = lazy {
        -totalDebt().coerceAtMost(Money.ZERO)
    }

    fun totalDebt() = Money(
        abonentServices.map { abonentService ->
            abonentService.finances?.finances?.firstOrNull {
                it?.period == 300000
            }?.summ?.amount?.takeIf { it < 0 }
        }.filterNotNull().sum()
    )

    val lazyPriority = lazy {
        // Set when any service's disableMessage contains "удален", case ignored. Null messages do
        // not count.
        this.abonentServices.any {
            it.disableMessage?.contains("удален", ignoreCase = true) ?: false
        }
    }

    private val lazySuffix = lazy {
        if (lazyPriority.value) {
            abonentServices.first().abonent!!.account!!.trim()
        } else {
            (abonentServices.first().abonent?.account ?: abonentServices.first().guid)!!.trim()
        }
    }

    // Null when no service has a finance entry for the period
    fun sumForPeriod(period: Int) = abonentServices.mapNotNull { abonentService ->
        abonentService.finances?.finances?.firstOrNull {
            // Only the first entry per service with the period is taken, and non-positive or
            // missing amounts count as 0. For example, 100, -30 and null give 100, and entries
            // that are all negative give Money(0) rather than null.
            it?.period == period
        }
    }.takeIf { it.isNotEmpty() }
        ?.sumOf { it.summ?.amount?.takeIf { amount -> amount > 0 } ?: 0 }
        ?.let { Money(it) }

    @Suppress("ReplacePutWithAssignment")
    val errorsByGuid = mutableMapOf<String, Throwable?>()
    /**
     * Stores the error only when guid names an on-demand service of this invoice. Other guids, or
     * null, are ignored, and a later error for the same guid replaces the earlier one.
     */
    fun recordError(guid: String?, t: Throwable) {
        guid?.let {
            this.abonentServices
                .firstOrNull { abonentService ->
                    abonentService.financesOnDemand == true && abonentService.guid == it
                }?.let {
                    errorsByGuid[guid] = t
                }
        }
    }
    fun hasPendingOnDemand(): Boolean {
        return abonentServices.any {
            // An on-demand service whose finances are still null has not been fetched yet.
            it.financesOnDemand == true && it.finances == null
        }
    }

    /**
     * Returns false when the positive sum for the period is zero. Otherwise it checks services
     * with a positive amount and an apxType. The first non-SKIP field that has neither opt nor
     * value, or whose opt is "NO" in any case with isMissingListValue true, makes it false. If no
     * field does, it returns true.
     */
    fun isBlockedForPeriod(period: Int): Boolean {
        val total = sumForPeriod(period) ?: Money.ZERO
        if (total.amount <= 0) return false
        for (abonentService in abonentServices) {
            val summ = abonentService.finances?.findFinanceByPeriod(period)?.summ ?: Money.ZERO
            if (summ.amount > 0) {
                if (abonentService.apxType == null) continue
                val apxFields = abonentService.apxType?.apxFields ?: ArrayList()
                for (apxField in apxFields) {
                    if (apxField != null) {
                        if (apxField.getBooleanParam("SKIP", false)) continue
                        if (!TextUtils.isEmpty(apxField.opt) || !TextUtils.isEmpty(apxField.value)) {
                            val opt = apxField.opt?.uppercase(Locale.getDefault())
                            if (opt != "NO" || !apxField.isMissingListValue()) continue
                        }
                        return false
                    }
                }
            }
        }
        return true
    }

    fun launchRefresh(tag: Int) {
                // Each call emits a new state tagged with tag, and the collector set up in init
                // then republishes the invoice.
                scope.launch {
                    state.emit(InvoiceState(source = tag))
                }

    }

    companion object {
        /**
         * Delegates to launchRefresh on the given invoice.
         */
        fun notifyChanged(invoice: ExInvoice, tag: Int) = invoice.launchRefresh(tag)
    }




}

/*
 * Moves payment data between an AbonentService and a PayFinance. applyPayment writes a returned
 * sum and payment form back onto one period. buildPayFinance packs a period's sum and the scheme's
 * field values into a new PayFinance. collectService flattens the counters of many services into
 * sorted records tagged with the pan.
 */
package abonent.payment

import app.json.util.SortComparator
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.PayFinance
import ru.sellenex.kmp.rpc.rpcmobile.PaymentForm

internal fun AbonentService.applyPayment(payFi: PayFinance, period: Int) {
	// A PayFinance for a different service guid is ignored entirely.
	if (payFi.abonentServiceGuid != guid) return
	// Only the first non-null finance with a matching period gets the sum. If none matches, the
	// sum is dropped, but the payment form below is still applied.
	finances
		?.finances
		?.firstOrNull { it != null && it.period == period }
		?.let { it.summ = payFi.summ }
	payFi.paymentForm?.let { response ->
		apxType?.applyPaymentForm(response)
	}
}

internal fun AbonentService.buildPayFinance(period: Int): PayFinance? {
	// Returns null when there are no finances or none for this period.
	val t = finances?.findFinanceByPeriod(period) ?: return null
	return PayFinance(
		t.summ,
		null,
		t.guid,
		guid,
		apxType?.let { paymentScheme ->
			PaymentForm(
				// Field values keyed as "Extent-<id>"
				paymentScheme.apxFields
					?.filterNotNull()
					?.associate { "Extent-${it.id}" to (it.value ?: "") },
				paymentScheme.amount,
				paymentScheme.calendar,
			)
		},
	)
}

/**
 * Codes 0, 1 and 2 have their own kinds. Any other code, such as 5 or -1, falls back to SIMPLE.
 */
internal fun AbonentService.getServiceType(): ServiceKind = when (abonentServiceType) {
	0 -> ServiceKind.INVOICE
	1 -> ServiceKind.SERVICE
	2 -> ServiceKind.TEMPLATE
	else -> ServiceKind.SIMPLE
}

/**
 * Null services and null counters are skipped. Each remaining counter yields one record carrying
 * its own id.
 */
internal fun collectService(
	pan: String,
	services: List<AbonentService?>?,
): List<CounterRecord> = services
	.orEmpty()
	.filterNotNull()
	.flatMap { service ->
		service
			.counters
			.orEmpty()
			.filterNotNull()
			.map { counter ->
				CounterRecord(
					pan,
					service,
					counter,
					counter.id
				)
			}
	}
	.sortedWith(SortComparator(7))

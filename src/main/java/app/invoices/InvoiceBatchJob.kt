/*
 * Refreshes invoice cards in one of two modes chosen by kind, starting one coroutine per unit of
 * work in the given scope and suspending until all finish. With kind 0, each enabled card either
 * reloads its actions over RPC and merges them into the cached card, or rechecks which route lines
 * are visible. After that, the form is asked to recalculate. With any other kind, on-demand
 * finance services of invoices are loaded through PaymentFormLoader instead.
 */
package app.invoices

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class InvoiceBatchJob(
    private val invoices: List<GxCardLine>,
    private val service: CardCache,
    private val kind: Int
) {

    suspend fun run(scope: CoroutineScope) {
        if (kind == 0) {
            invoices
                .filter { it.enabled() }
                .map { invoice ->
                    val action = invoice.lines().firstOrNull()?.source ?: CardSource.R_ACTION
                    scope.async {
                        when (action) {
                            // A failed RPC call leaves the cached card untouched, and the caught
                            // failure is not rethrown.
                            CardSource.R_ACTION -> runCatching {
                                service.service.rpcMobile.actionsByInvoice(invoice.code())?.filterNotNull() ?: emptyList()
                            }.map { actions ->
                                val newActions = actions.map { InvoiceUtils.toPaymentItem(it) }

                                service.findLine(invoice.code())?.let {
                                    // lines with the same id are replaced by the freshly loaded ones
                                    val newIds = newActions.map { item -> item.id }
                                    // Kept old lines come first, then the loaded ones; e.g. cached
                                    // ids 1,2 plus loaded 2,3 give 1, new 2, 3.
                                    val merged = (it.lines().filter { line -> line.id !in newIds } union newActions).toList()
                                    // Other card types are stored back without the merged lines.
                                    val updInvoice = when (it) {
                                        is GxCardDiscount -> it.copy(actions = merged)
                                        is GxCardInvoice -> it.copy(actions = merged)
                                        else -> it
                                    }
                                    service.putLine(updInvoice)
                                }
                            }

                            CardSource.ROUTE -> {
                                invoice.lines().forEach {
                                    // A null answer or a failed call hides the line.
                                    it.isVisible = runCatching { service.service.rpcMobile.isRouteCardAccessible(it.id) == true }.getOrDefault(false)
                                }
                            }
                        }
                    }
                }
                .awaitAll()

            // обновляем вид формы
            service.service.messaging.eventReCalcForm("CHANGE_INVOICES", null, null)
        } else {
            invoices.filterIsInstance<GxCardInvoice>().filter { it.financeByDemand }.map { invoice ->
                invoice.abonentServices.filter { it.finances == null && it.financesOnDemand == true }.map {
                    scope.async {
                        // Each abonent service with no finances and the on-demand flag set gets
                        // its own loader.
                        PaymentFormLoader(it, service, invoice).run { load() }
                    }
                }
            }.filter { it.isNotEmpty() }.flatten().awaitAll()
        }
    }
}

/*
 * Checks, through the service's lazily read cheque source, whether an invoice id exists for a
 * number. Both modes make the same call.
 */
package addresses

import app.session.ChequeService

class InvoiceMatcher(
    private val service: ChequeService,
    private val mode: Int,
) : (String, Int) -> Boolean {

    override fun invoke(invoiceId: String, number: Int): Boolean =
        when (mode) {
            0 -> service.lazyChequeSource.value.hasInvoice(number, invoiceId)
            else -> service.lazyChequeSource.value.hasInvoice(number, invoiceId)
        }
}

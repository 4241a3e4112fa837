/*
 * One named amount, held as a whole Long in summ, tied to an invoice through uuid_invoice.
 */
package ru.sellenex.market.data

import java.util.UUID

data class InvoiceLine(
	val uuid : UUID,
	val name : String,
	val summ : Long,
	val uuid_invoice : UUID
)

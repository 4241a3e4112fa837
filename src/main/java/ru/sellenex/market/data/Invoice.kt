/*
 * Named record keyed by UUID that points to one order through uuid_order.
 */
package ru.sellenex.market.data

import java.util.UUID

data class Invoice(
	val uuid : UUID,
	val uuid_order : UUID,
	val name : String
)

/*
 * Timestamped entry holding an integer type code and the UUID of the order it belongs to.
 */
package ru.sellenex.market.data

import java.util.Date
import java.util.UUID

data class OrderStatus(
	val uuid : UUID,
	val date : Date,
	val type : Int,
	val uuid_order : UUID
)

/*
 * Holds one string value, which may be null, for a given pair of order UUID and property UUID.
 */
package ru.sellenex.market.data

import java.util.UUID

data class OrderValue(
	val uuid : UUID,
	val value : String?,
	val uuid_order : UUID,
	val uuid_property : UUID
)

/*
 * Immutable account record holding an account string, address text, an optional house UUID and a
 * service UUID.
 */
package ru.sellenex.market.data

import java.util.UUID

data class Account(
	val uuid : UUID,
	val acc : String,
	val fias_house : UUID?,
	val fias_address : String,
	val uuid_org_service : UUID
)

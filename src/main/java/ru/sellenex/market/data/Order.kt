/*
 * Record joining one service UUID and one user UUID under its own UUID.
 */
package ru.sellenex.market.data

import java.util.UUID

data class Order(
	val uuid : UUID,
	val uuid_service : UUID,
	val uuid_user : UUID
)

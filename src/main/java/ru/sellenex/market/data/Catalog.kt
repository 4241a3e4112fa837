/*
 * Named record keyed by UUID, with a parent UUID that may be null.
 */
package ru.sellenex.market.data

import java.util.UUID

data class Catalog(
	val uuid : UUID,
	val parent : UUID?,
	val name : String
)

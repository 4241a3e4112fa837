/*
 * Immutable dated rating record with a nullable score, review text and parent UUID, tied to
 * uuid_order.
 */
package ru.sellenex.market.data

import java.util.Date
import java.util.UUID

data class Rating(
    val uuid: UUID,
    val parent: UUID?,
    val rating: Int?,
    val review: String?,
    val date: Date,
    val uuid_order: UUID
)

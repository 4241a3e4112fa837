/*
 * Immutable property record with name, nullable key, integer type and a uuid_service reference.
 */
package ru.sellenex.market.data

import java.util.UUID

data class Property(
    val uuid: UUID,
    val name: String,
    val key: String?,
    val type: Int,
    val uuid_service: UUID
)

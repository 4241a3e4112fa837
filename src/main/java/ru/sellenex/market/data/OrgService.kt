/*
 * Immutable record pairing a name with its own UUID and a uuid_org reference.
 */
package ru.sellenex.market.data

import java.util.UUID

data class OrgService(
    val uuid: UUID,
    val name: String,
    val uuid_org: UUID
)

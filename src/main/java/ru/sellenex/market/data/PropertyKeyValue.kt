/*
 * Immutable key/value pair, with both key and value nullable, tied to uuid_property.
 */
package ru.sellenex.market.data

import java.util.UUID

data class PropertyKeyValue(
    val uuid: UUID,
    val uuid_property: UUID,
    val key: String?,
    val value: String?
)

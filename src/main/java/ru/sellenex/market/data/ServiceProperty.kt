/*
 * One string value tying a property UUID to a service UUID.
 */
package ru.sellenex.market.data

import java.util.UUID

data class ServiceProperty(val uuid: UUID, val value: String, val uuid_property: UUID, val uuid_service: UUID)

/*
 * Serializable address record: id, building id, city and building default to empty strings, and
 * only apartment may be null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class AddressFine(
    @Required public var id : String = "",
    @Required public var buildingId : String = "",
    @Required public var city : String = "",
    @Required public var building : String = "",
    @Required public var apartment : String? = null,
)

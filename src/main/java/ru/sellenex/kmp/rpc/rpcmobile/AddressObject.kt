/*
 * Serializable pair of a nullable integer level and a nullable name, both defaulting to null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class AddressObject (
    @Required public var level : Int? = null,
    @Required public var name : String? = null,
)

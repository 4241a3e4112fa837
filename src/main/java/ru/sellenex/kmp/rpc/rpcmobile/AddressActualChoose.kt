/*
 * Serializable record of an id, name and order, all nullable strings defaulting to null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Decoding rejects input that lacks any key, despite the null defaults.
 */
@Serializable
data class AddressActualChoose (
    @Required public var id : String? = null,
    @Required public var name : String? = null,
    @Required public var order : String? = null,
)

/*
 * Serializable, mutable pair of a name and a phone number.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class EmergencyService(
    var name: String?,
    var phone: String?
) {
    /**
     * Both fields start null.
     */
    constructor() : this(null, null)
}

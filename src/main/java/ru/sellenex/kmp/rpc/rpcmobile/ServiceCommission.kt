/*
 * Serializable record tying a provider and service to a percent; every field may be null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import app.serialization2.NumDecimal
import kotlinx.serialization.Serializable

@Serializable
data class ServiceCommission(
    var provider: String?,
    var service: String?,
    var percent: NumDecimal?
) {
    constructor() : this(null, null, null)
}

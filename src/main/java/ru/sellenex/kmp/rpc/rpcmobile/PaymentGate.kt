/*
 * Serializable payment gate description: gate type, HTTP request type and URL, parameters, and an
 * open-in-frame flag.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class PaymentGate(
    var gateType: Int?,

    var httpRequestType: String?,

    var httpUrl: String?,

    var parameters: Map<String, String>?,

    var openInFrame: Boolean?
) {
    /**
     * Every field starts null; the mutable properties can be filled in later.
     */
    constructor() : this(null, null, null, null, null)
}

/*
 * Serializable, mutable pair of nullable appPackage and redirectUri strings, both null by default.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class InitDataSberPay(
    var appPackage: String?,
    var redirectUri: String?
) {
    constructor() : this(null, null)
}

/*
 * Serializable record holding a name, a nullable list of AddressActualChoose entries and an order
 * string, with all three fields null by default.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class AddressActual(
    var name: String?,
    var actualChooseList: List<AddressActualChoose?>?,
    var order: String?
) {
    constructor() : this(null, null, null)
}

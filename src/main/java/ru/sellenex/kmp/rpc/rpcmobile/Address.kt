/*
 * Serializable, mutable address record that holds name parts, a street GUID, building and
 * apartment, plus nested AddressObject and AddressFine values.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class Address(
    var id: String,
    var name: String,
    var fullName: List<String?>?,
    var streetGuid: String?,
    var building: String,
    var apartment: String?,
    var order: String,
    var nameGar: String?,
    var addressObjects: List<AddressObject?>?,
    var addressFine: AddressFine?
) {
    /**
     * The no-arg form fills the required strings with empty text and sets every nullable field to
     * null.
     */
    constructor() : this("", "", null, null, "", null, "", null, null, null)
}

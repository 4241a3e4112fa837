/*
 * Serializable record holding abonentServiceGuid, a provider name and an optional URL.
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable

@Serializable
data class RService(
    var abonentServiceGuid: String,
    var providerName: String,
    var url: String?,
) {
    constructor() : this("", "", null)
}

/*
 * Serializable contact record whose emergency contact and URL may be null.
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable

@Serializable
data class RContact(
    var emergencyContact: REmergencyContact?,
    var id: String,
    var url: String?,
) {
    constructor() : this(null, "", null)
}

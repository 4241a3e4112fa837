/*
 * Serializable emergency contact: a name and its phone numbers, possibly none.
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable

@Serializable
data class REmergencyContact (
    var name: String,
    var phones: List<String>,
) {
    constructor() : this("", emptyList())
}

/*
 * Serializable provider record; its contact and icon URL may be null.
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable

@Serializable
data class RProvider(
    var contact: RContact?,
    var description: List<String>,
    var id: String,
    var invoiceName: String,
    var name: String,
    var order: String,
    var urlIcon: String?,
) {
    /**
     * The no-argument constructor sets empty strings, an empty list and null for contact and icon.
     */
    constructor() : this(null, listOf(), "", "", "", "", null)
}

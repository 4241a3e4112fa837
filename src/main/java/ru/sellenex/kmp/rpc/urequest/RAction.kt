/*
 * Defines a serializable action record whose secondary constructor builds a blank instance without
 * any input.
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable

@Serializable
data class RAction(
    var account: String,
    var address: RAddress,
    var count: Int,
    var description: List<String>,
    var destination: String?,
    var id: String,
    var invoiceId: String,
    var name: String,
    var provider: RProvider,
    var services: List<RService>?,
    var type: RActionType,
    var urlIcon: String?,
    var urlOffer: String?
) {
    /**
     * Required strings start empty, count is zero, nullable fields start null, and type defaults
     * to APP.
     */
    constructor() : this(
        "",
        RAddress(),
        0,
        emptyList(),
        null,
        "",
        "",
        "",
        RProvider(),
        null,
        RActionType.APP,
        null,
        null
    )
}

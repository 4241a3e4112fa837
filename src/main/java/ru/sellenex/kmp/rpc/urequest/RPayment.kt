/*
 * Serializable payment record; the no-arg constructor gives empty strings and a zero sum.
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable

@Serializable
data class RPayment(
    var paymentLinkUUID: String,
    var sumCents: Int,
    var url: String
) {
    constructor() : this("", 0, "")
}

/*
 * Serializable result that carries a nullable list of possibly null abonent services and an
 * optional card invoice.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class BindResult(
    var abonentServices: List<AbonentService?>?,
    var cardInvoice: CardInvoice?
) {
    /**
     * Sets both fields to null.
     */
    constructor() : this(null, null)
}

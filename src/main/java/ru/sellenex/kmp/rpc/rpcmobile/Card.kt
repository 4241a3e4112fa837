/*
 * Serializable card record whose nullable, mutable fields let an empty instance be created and
 * filled in later.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import ru.sellenex.kmp.rpc.urequest.RAction

@Serializable
data class Card(
    var pan: String?,
    var abonentServices: List<AbonentService>?,
    var countersError: Boolean?,
    var expireTime: Long?,
    var address: Address?,
    var actions: List<RAction>?,
    var cardInvoices: List<CardInvoice>?,
    var routes: List<RouteCard>?,
) {
    /**
     * Sets all eight fields to null.
     */
    constructor() : this(null, null, null, null, null, null, null, null)
}

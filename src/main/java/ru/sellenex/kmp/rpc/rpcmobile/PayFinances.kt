/*
 * Serializable batch of PayFinance entries plus an overCommission amount and integer payAgent, all
 * nullable.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import money.Money

@Serializable
data class PayFinances(
    var payFinances: List<PayFinance?>?,
    var overCommission: Money?,
    var payAgent: Int?
) {
    constructor() : this(null, null, null)
}

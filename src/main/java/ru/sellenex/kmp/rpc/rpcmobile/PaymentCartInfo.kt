/*
 * Serializable payment cart data; the no-argument constructor leaves every field null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class PaymentCartInfo(
    var payFinances: PayFinances?,
    var paySumm: PaySumm?,
    var allowedAgents: List<Int?>?
) {
    constructor() : this(null, null, null)
}

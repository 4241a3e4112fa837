/*
 * Serializable payment total holding the sum with commission and the commission itself through
 * MoneySerializer, plus template and recurrence permissions.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import money.MoneySerializer
import money.Money

@Serializable
data class PaySumm (
    @Serializable(with = MoneySerializer::class) var summWithCommission: Money?,
    @Serializable(with = MoneySerializer::class) var commission: Money?,
    var templateAllowed: Boolean?,
    var recurrentAllowedInfo: RecurrentAllowedInfo?
) {
    /**
     * The no-arg constructor leaves all four fields null.
     */
    constructor() : this(null, null, null, null)
}

package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import vu.ImageSerializer
import vu.Money

@Serializable
data class PaySumm (
    @Serializable(with = ImageSerializer::class) var summWithCommission: Money?,
    @Serializable(with = ImageSerializer::class) var commission: Money?,
    var templateAllowed: Boolean?,
    var recurrentAllowedInfo: RecurrentAllowedInfo?
) {
    /**
     * No-arg form leaves every field null; readers must handle each one being absent.
     */
    constructor() : this(null, null, null, null)
}

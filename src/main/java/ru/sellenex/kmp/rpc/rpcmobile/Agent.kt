/*
 * Holds one agent's settings as a mutable, all-nullable record that kotlinx.serialization can
 * encode and decode, with nested advertising data.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import money.MoneySerializer
import money.Money

/**
 * Only primary-constructor properties are serialized; the maxSumm property goes through
 * MoneySerializer because Money has no generated serializer here.
 */
@Serializable
data class Agent(
    var name: String?,
    var shortName: String?,
    var agentId: Int?,
    @Serializable(with = MoneySerializer::class) var maxSumm: Money?,
    var desc: String?,
    var imageId: Int?,
    var agentType: Int?,
    var mobileApplicationId: String?,
    var merchantIdentifier: String?,
    var deepLink: String?,
    var enabled: Boolean?,
    var interceptUrl: String?,
    var advertising: Advertising?,
    var advertisingAllowed: Boolean?,
    var imageUrl: String?
) {
    // Empty agent; every field still has to be present when deserializing.
    constructor() : this(
        null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null
    )
}

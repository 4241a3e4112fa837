/*
 * Holds one poll choice's result as twelve nullable NumDecimal values, seven ending in Sq and five
 * ending in Prc, in a mutable class that kotlinx.serialization can encode and decode.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import app.serialization2.NumDecimal
import kotlinx.serialization.Serializable

/**
 * An explicit null decodes fine for any property, but a missing key makes decoding fail.
 */
@Serializable
data class PollChoiceResult(
    var agreeSq: NumDecimal?,
    var disagreeSq: NumDecimal?,
    var totalSq: NumDecimal?,
    var votedSq: NumDecimal?,
    var abstainSq: NumDecimal?,
    var notVotedSq: NumDecimal?,
    var thresholdSq: NumDecimal?,

    var agreePrc: NumDecimal?,
    var disagreePrc: NumDecimal?,
    var abstainPrc: NumDecimal?,
    var votedPrc: NumDecimal?,
    var notVotedPrc: NumDecimal?,
) {
    // Serialized form requires every field; the empty instance is only for direct construction.
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null)
}

/*
 * Serializable holder of a poll, a details object and a string key; every field may be null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class PollVote(
    var poll: Poll?,
    var pollDetails: PollDetails?,
    var key: String?
) {
    constructor() : this(null, null, null)
}

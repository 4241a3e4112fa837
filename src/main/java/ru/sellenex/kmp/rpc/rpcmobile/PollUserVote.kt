/*
 * Serializable vote record of question and choice identifiers plus an integer decision, all
 * nullable.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class PollUserVote(
    var questionId: String?,
    var choiceId: String?,
    var decision: Int?
) {
    constructor() : this(null, null, null)
}

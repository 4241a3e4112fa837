/*
 * Mutable serializable question record with text fields, a nullable list of choices and a boolean
 * flag; the no-argument constructor sets every field to null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class PollQuestion(
    var uuid: String?,
    var name: String?,
    var description: String?,
    var choices: List<PollChoice?>?,
    var multiChoices: Boolean?,
) {
    constructor() : this(null, null, null, null, null)
}

/*
 * Four serializable result values, including UNKNOWN, encoded by their constant names.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
enum class PollSaveUserVotesResult {
    SUCCESS, WRONG_SIGN, NEED_CERT_RENEW, UNKNOWN
}

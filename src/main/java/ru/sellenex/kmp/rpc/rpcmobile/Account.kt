/*
 * Holds an account's profile data as a kotlinx-serializable value; every field is a nullable var,
 * so a partial account can be decoded and then edited in place.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

/**
 * Requires DetailCard, Message and AccountRoleEnum to be serializable too.
 */
@Serializable
data class Account(
        var pan: String?,
        var detailCards: List<DetailCard>?,
        var phone: String?,

var badge: Int?,
        var identificationType: Int?,
        var votes: Int?,
        var welcomeUrl: String?,
        var rights: List<String>?,
        var email: String?,

var needAddressActual: Boolean?,
        var shareUrl: String?,

var pinLockEnabled: Boolean?,
        var pinedMessages: List<Message>?,
        var accountRole: AccountRoleEnum?
) {
    // Empty account with every field unset
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null, null)
}

/*
 * Lists the kinds an action may be, serialized by constant name.
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable

@Serializable
enum class RActionType {
    USER_REQUEST, VOTES, FORM, SERVICE, APP
}

/*
 * Lists the roles an account can hold, serialized by constant name.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
enum class AccountRoleEnum {
    TEST, PRESENTATION, REGULAR, DEVELOPER, MANAGER
}

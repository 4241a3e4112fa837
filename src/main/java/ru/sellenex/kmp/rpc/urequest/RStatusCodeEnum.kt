/*
 * Serializable enum with three status codes: NORMAL, ERROR and ACCEPT.
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable

@Serializable
enum class RStatusCodeEnum {
    NORMAL, ERROR, ACCEPT
}

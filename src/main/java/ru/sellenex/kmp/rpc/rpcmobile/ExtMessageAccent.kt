/*
 * Serializable enum of four accent constants, encoded by kotlinx.serialization under their names.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
enum class ExtMessageAccent {
    NEUTRAL, NEGATIVE, POSITIVE, UNKNOWN
}

/*
 * Serializable with two entries; each encodes by name, so renaming breaks existing values.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable enum class IndicationSourceEnum {
    USER,
    SERVICE_PROVIDER
}

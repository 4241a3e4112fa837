/*
 * Returned by getIdentificationStatus; kotlinx serializes entries by name, so renaming changes
 * encoded values.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable enum class IdentificationStatusEnum {
    NOT_REQUIRE,
    REQUIRE,
    COMPLETED
}

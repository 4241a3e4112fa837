/*
 * Wraps a nullable list of possibly null Finance entries for serialization.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class Finances(
    var finances : List<Finance?>?
) {
    constructor() : this(null)
}

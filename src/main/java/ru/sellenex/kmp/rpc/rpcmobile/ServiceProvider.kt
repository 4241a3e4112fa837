/*
 * Serializable record holding a nullable provider name; the no-argument constructor leaves it
 * null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class ServiceProvider(
    var name: String?
) {
    constructor() : this(null)
}

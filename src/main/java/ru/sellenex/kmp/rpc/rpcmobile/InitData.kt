/*
 * Serializable, mutable wrapper around optional SberPay init data; the no-argument constructor
 * leaves it null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class InitData(
    var sberPay: InitDataSberPay?,
) {
    constructor() : this(null)
}

/*
 * Serializable record of one advertising entry's five nullable, mutable text fields.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class Advertising(

    var name: String?,

    var openGraphUrl: String?,

    var url: String?,

    var description: String?,

    var order: String?,

    ) {

    /**
     * Builds an instance with all five fields null, to be set later.
     */
    constructor() : this(null, null, null, null, null)
}

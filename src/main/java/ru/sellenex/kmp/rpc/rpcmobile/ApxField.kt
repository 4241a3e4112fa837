/*
 * Defines a mutable, serializable record of nullable field attributes, including nested ApxParam
 * entries and current and initial values.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding through the generated serializer treats each one as
 * required, even though each is nullable.
 */
@Serializable
data class ApxField(
    var id: Long?,
    var num: Long?,
    var shortName: String?,
    var name: String?,
    var dataType: String?,
    var len: Long?,
    var dlt: String?,
    var trm: String?,
    var opt: String?,
    var stor: String?,
    var defVal: String?,
    var format: String?,
    var accs: String?,
    var maina: String?,
    var arr: String?,
    var isApxType: String?,
    var sep: String?,
    var esc: String?,
    var send: String?,
    var subSrv: String?,
    var card: String?,
    var isIndexing: String?,
    var hint: String?,
    var apxParams: List<ApxParam>?,
    var value : String?,
    var initValue : String?
) {
    /**
     * Passes null positionally for all 26 primary-constructor parameters, so this list must change
     * whenever a parameter is added or removed.
     */
    constructor() : this(
        null, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null
    )
}

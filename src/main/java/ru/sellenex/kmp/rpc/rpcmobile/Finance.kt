/*
 * Serializable mutable holder of an optional Money sum, integer period and guid string.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import money.Money

@Serializable
data class Finance(
	var summ : Money?,
	var period : Int?,
	var guid : String?
) {
	constructor() : this(null, null, null)
}

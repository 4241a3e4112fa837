/*
 * Describes one payment history record for serialization; every property is nullable and mutable,
 * so an item built empty by the no-argument constructor can be filled in field by field.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import app.serialization2.CLocalDateTime
import kotlinx.serialization.Serializable
import money.Money

/**
 * The properties are vars, so changing one after the item is put in a hash-based set or map
 * changes its data-class hashCode and can make it impossible to find there.
 */
@Serializable
data class PayHistoryItem(
    var payNumber: Long?,
    var payCreateDate: CLocalDateTime?,
    var paySumm: Money?,
    var payCommission: Money?,
    var payStatus: Int?,
    var payAgent: Int?,
    var payCompletedDate: CLocalDateTime?,
    var paymentGate: PaymentGate?,
    var accept: String?,
    var acceptMD: String?,
    var needAccept: Boolean?,
    var description: String?,
    var address: String?,
    var lastErrorMessage: String?
) {
    // Every field stays required when deserializing; this only gives an empty item in code.
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null, null)
}

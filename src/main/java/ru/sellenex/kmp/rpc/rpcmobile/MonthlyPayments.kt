/*
 * Serializable mutable record of a year, a month, a Money amount and an id, each nullable.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import money.Money

@Serializable
data class MonthlyPayments(
    var year: String?,
    var month: String?,
    var summ: Money?,
    var id: String?
) {
    /**
     * Creates an instance with all four fields set to null.
     */
    constructor() : this(null, null, null, null)
}

/*
 * Serializable mutable record of one payment history entry, holding amounts, integer status and
 * agent codes, two timestamps, and operations whose entries may be null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import app.serialization2.CLocalDateTime
import money.Money

@Serializable
data class PaySectionHistoryItem(
    var payNumber : Long,
    var payCreateDate : CLocalDateTime,
    var paySumm : Money,
    var payCommission : Money?,
    var payStatus : Int,
    var payAgent : Int,
    var payCompletedDate : CLocalDateTime,

    var operations : List<PaySectionHistoryOper?>
)
{
    /**
     * Fills defaults: Money.ZERO sum, null commission, zero codes, both dates from
     * CLocalDateTime.now(), and no operations.
     */
    constructor() : this(
        0,
        CLocalDateTime.now(),
        Money.ZERO,
        null,
        0,
        0,
        CLocalDateTime.now(),
        emptyList()
    )
}

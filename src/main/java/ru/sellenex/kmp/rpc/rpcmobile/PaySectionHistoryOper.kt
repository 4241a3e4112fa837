/*
 * Serializable record of one history operation; its sum and optional commission go through
 * MoneySerializer, and form field values may be null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import money.MoneySerializer
import money.Money

@Serializable
data class PaySectionHistoryOper(
    var operNumber: Long,
    @Serializable(with = MoneySerializer::class) var operSumm: Money,
    @Serializable(with = MoneySerializer::class) var operCommission: Money?,
    var formFields: Map<String, String?>
) {
    /**
     * No-arg defaults: number 0, Money.DEFAULT sum, no commission, empty field map.
     */
    constructor() : this(0L, Money.DEFAULT, null, kotlin.collections.emptyMap())
}

package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import vu.ImageSerializer
import vu.Money

@Serializable
data class PaySectionHistoryOper(
    var operNumber: Long,
    @Serializable(with = ImageSerializer::class) var operSumm: Money,
    @Serializable(with = ImageSerializer::class) var operCommission: Money?,
    var formFields: Map<String, String?>
) {
    /**
     * No-arg form: operation number zero, Money.DEFAULT sum, no commission and an empty field map.
     */
    constructor() : this(0L, Money.DEFAULT, null, kotlin.collections.emptyMap())
}

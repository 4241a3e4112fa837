/*
 * Serializable record of one counter reading: its indication, consumption and date. All three are
 * nullable and go through custom decimal and date-time serializers.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import app.serialization2.CLocalDateTime
import app.serialization2.CLocalDateTimeSerializer
import app.serialization2.NumDecimal
import app.serialization2.NumDecimalSerializer

@Serializable
data class CounterIndicationsItem(
    @Serializable(with = NumDecimalSerializer::class)
    var indication: NumDecimal?,
    @Serializable(with = NumDecimalSerializer::class)
    var consumption: NumDecimal?,
    @Serializable(with = CLocalDateTimeSerializer::class)
    var indicationDate: CLocalDateTime?
) {
    /**
     * The no-argument constructor leaves every field null.
     */
    constructor() : this(null, null, null)
}

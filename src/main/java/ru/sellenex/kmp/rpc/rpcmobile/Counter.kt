/*
 * A mutable, serializable record of 28 properties describing one counter: its previous, current
 * and consumed readings as NumDecimal values, formatting and reading-period settings, flags and
 * optional dates. The secondary constructor builds an empty instance, and decoding builds a filled
 * one.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import app.serialization2.CLocalDateTime
import app.serialization2.NumDecimal
import kotlinx.serialization.Serializable
import ru.sellenex.kmp.rpc.urequest.RAction

/**
 * No primary-constructor property has a default, so kotlinx.serialization needs all 28 keys when
 * decoding. The data class equals, hashCode and copy use every property, and each var can change
 * after construction.
 */
@Serializable
data class Counter(
    var place: String?,
    var prev: NumDecimal?,
    var current: NumDecimal?,
    var consum: NumDecimal?,
    var stringFormat: String,
    var bitCounter: Int,
    var decimalPoint: Int,
    var readingPeriodBegin: Int,
    var readingPeriodEnd: Int,
    var billingMessage: String?,
    var id: Long,
    var sendDate: CLocalDateTime?,
    var currentIndication: Boolean,
    var maxConsum: NumDecimal,
    var measure: String?,
    var canReading: Boolean,
    var counterType: Int,
    var verificationDate: CLocalDateTime?,

    var needExpireWarn: Boolean,
    var warningMessage: String?,
    var allowedMeterRecognition: Boolean,
    var needRoundReading: Boolean,
    var action: RAction?,
    var counterGroup: String?,
    var maxRecognitionConsum: NumDecimal?,
    var imageUrl: String?,
    var prevIndicationSource: IndicationSourceEnum?,
    var currentIndicationSource: IndicationSourceEnum?,
) {
    // Empty counter: all fields stay required for serialization, so defaults live here only
    constructor() : this(
        null, null, null, null, "", 0, 0, 0, 0, null, 0L, null, false, NumDecimal.ZERO, null, false, 0, null,
        false, null, false, false, null, null, null, null, null, null
    )
}

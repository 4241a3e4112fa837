/*
 * Mutable serializable record holding text settings, lists of ApxField and ApxParam, calendar
 * flags, a PaymentForm and a Money amount, with every property nullable.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import money.Money

@Serializable
data class ApxType(
    var shortName: String?,
    var num: Long?,
    var active: String?,
    var name: String?,
    var sep: String?,
    var esc: String?,
    var apxFields: List<ApxField>?,
    var apxParams: List<ApxParam>?,
    var needCalendar: Boolean?,
    var calendar: Int?,
    var paymentForm: PaymentForm?,
    var amount: Money?
) {
    /**
     * Passes null for all twelve properties to give an empty instance that is filled later through
     * the var setters.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null)
}

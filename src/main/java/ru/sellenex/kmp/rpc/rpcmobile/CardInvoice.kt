/*
 * Mutable serializable record pairing an id and an invoice type with an optional abonent and
 * optional message texts.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class CardInvoice(
    var id: String,
    var warningMessage: String?,
    var actionsByDemand: Boolean,
    var abonent: Abonent?,
    var invoiceType: InvoiceTypeEnum,
    var unprovenPaymentMessage: String?
) {
    /**
     * The no-arg constructor sets an empty id, the UNKNOWN type, false and nulls elsewhere.
     */
    constructor() : this("", null, false, null, InvoiceTypeEnum.UNKNOWN, null)
}

/*
 * Holds optional abId and invoiceId strings, which are null unless given.
 */
package app.button

data class MessageInvoiceChange(
    val abId: String? = null,
    val invoiceId: String? = null,
)

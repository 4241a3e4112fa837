/*
 * Carries an ExInvoice and an optional action string, null by default.
 */
package app.button

import abonent.payment.ExInvoice

data class MessageCurrentInvoice(val invoice: ExInvoice, val action: String? = null)

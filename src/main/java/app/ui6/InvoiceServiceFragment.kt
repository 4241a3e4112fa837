/*
 * Shows the invoice service screen through the shared abonent service base, with host mode off.
 */
package app.ui6

import app.button.ScreenState
import app.fragments.AbonentServiceFragment

class InvoiceServiceFragment : AbonentServiceFragment() {
  override var formTitle: String = "Услуга"
  override val state: ScreenState = ScreenState.INVOICE_SERVICE
  override val isHostMode: Boolean = false
}

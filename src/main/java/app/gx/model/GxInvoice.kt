/*
 * A data class whose equals and hashCode cover all thirteen constructor properties; comparing
 * address uses GxAddress's hand-written equals.
 */
package app.gx.model

import app.forms.ProductType

data class GxInvoice(val invoiceId: String, val parentId: String?, val orderId: String, val name: String, val desc: String, val address: GxAddress?, val items: List<GxInvoiceItem>, val staticActions: List<GxAction>, val actionByDemand: Boolean, val type: ProductType, val period: Int, val warningMessage: String?, val periods: List<Any>)

/*
 * Serializable record of one card action; every field is fixed after construction except
 * isVisible, which callers may change in place.
 */
package app.invoices

import kotlinx.serialization.Serializable

@Serializable
data class GxCardAction(
    val id: String,
    val invoiceId: String?,
    val name: String,
    val addressName: String?,
    val desc: String?,
    val clipboard: String?,
    val route: String?,
    val icon: String?,
    var isVisible: Boolean,
    val source: CardSource
)

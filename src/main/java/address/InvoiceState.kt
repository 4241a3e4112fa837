package address

/**
 * Address label of an abonent: title holds the street part, name the settlement part (may be
 * missing). The cart groups its items by it.
 */
data class InvoiceState(
    val title: String,
    val name: String?,
)

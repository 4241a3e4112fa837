package app.forms.model

// Named only by the uncalled cases 5 to 7 of app.ui6.ActionLambda.

/** An account of the portal. */
interface AccountInfo {
    val caption: String?
}

/** A payment of the portal. */
interface PaymentInfo {
    val number: String?
}

package billing

/** The kind of an invoice's service by its abonentServiceType code (app.cart.ScreenLambda case 15). */
typealias InvoiceKind = abonent.payment.ServiceKind

package app.forms

/**
 * A payment's state as the payment history shows it; statusFromCode (app.util2) maps the server's
 * codes 0, 5, 10, 20, 30, 40 onto it.
 */
enum class InvoiceStatus {
    Payable,
    Paying,
    Paid,
    Expired,
    Declined,
    Error,
}

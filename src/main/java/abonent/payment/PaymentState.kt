package abonent.payment

/**
 * The state of a payment in progress. Only the order is known from its one reader
 * (app.util2.isFinal): the first two states are still open, the last two are final.
 */
enum class PaymentState {
    CREATED,
    PROCESSING,
    COMPLETED,
    FAILED,
}

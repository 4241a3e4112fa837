package app.payments

/**
 * Sticky event kept on the bus for a payment whose invoice could not be matched (the host screen
 * is opened with "paidUnknownUNP" = 1).
 */
class UnknownPaymentEvent

package app.button

/** Sticky data for the payment page (ScreenState.PAYMENT): which payment to show. */
data class PaymentEvent(val paymentId: String)

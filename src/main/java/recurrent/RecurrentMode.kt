package recurrent

/**
 * How a payment's recurrence is offered (RecurrentAllowedInfo.mode, matched by [code]); the pay footer
 * (app.belrera.PaymentFormSections) draws each: nothing, a message with a link to the set-up, the switch, or a
 * warning. The codes are this tree's own: the footer checks them only in FormBuilderLambda's mode 5, which no
 * CartType reaches.
 */
enum class RecurrentMode(val code: Int?) {
    UNKNOWN(null),
    NOT_ALLOWED(0),
    ALLOWED_BY_DEFAULT(1),
    ASK_USER(2),
}

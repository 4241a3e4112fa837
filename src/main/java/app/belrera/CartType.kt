package app.belrera

/**
 * What a pay form was opened for: saving an abonent service, the cart itself, paying a template,
 * adding to the cart, or an already created payment opened by its UUID. The order is the one the
 * service editor's onReady (ActionDispatcher) switches on: 0 saves the edited service into its
 * invoice, 3 puts it into the cart.
 */
enum class CartType {
    SaveAbonentService,
    IsCart,
    PayTemplate,
    ToCart,
    UUID,
}

package app.belrera

/**
 * What a pay form was opened for: the cart itself, adding to the cart, paying a template,
 * saving an abonent service, or an already created payment opened by its UUID.
 */
enum class CartType {
    IsCart,
    ToCart,
    PayTemplate,
    SaveAbonentService,
    UUID,
}

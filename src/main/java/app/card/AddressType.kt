package app.card

/**
 * Whether an address group of the invoice list is a real address (TaskDispatcher case 22): the
 * sentinel groups (app.addresses.EmptyAddress) are NO_REAL, and their header is not drawn.
 */
enum class AddressType { REAL, NO_REAL }

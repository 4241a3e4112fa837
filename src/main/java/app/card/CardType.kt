package app.card

/**
 * Where a simple card leads: an app destination, a screen of this app, or nowhere.
 */
enum class CardType {
    APP,
    DESTINATION,
    EMPTY,
}

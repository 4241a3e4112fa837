package app.card

/**
 * Fixed ids of the home list entries that are not tied to an address or invoice.
 */
object ItemIds {
    const val INFOS = "INFOS"
}

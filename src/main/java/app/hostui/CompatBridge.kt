package app.hostui

import app.cards.CardManager

/**
 * The host screen's counters for the bottom navigation badges, read from the app component
 * the activity sets in onCreate.
 */
class CompatBridge {

    var appComponent: CardManager? = null

    /** The invoices of the selected card (the invoices tab's badge), null before a card loads. */
    fun countInvoices(): Int? = appComponent?.card?.cardInvoices?.size

    /** The meters of the selected card (the counters tab's badge), null before they load. */
    fun count(): Int? = appComponent?.invoicesSubject?.value?.value?.items?.size
}

package draweritems

import app.cards.CardManager

/**
 * The drawer's rows for the signed-in account: one row per card (the selected one marked); the
 * menu below them is the drawer controller's. Null before an account is signed in.
 */
fun CardManager.drawerItems(): List<AdapterItem>? {
    if (session == null) return null
    val items = ArrayList<AdapterItem>()
    val selected = selectedPan
    for (card in cards()) {
        val pan = card.pan ?: continue
        val title = card.comment?.takeIf { it.isNotEmpty() } ?: pan
        items.add(AdapterItem("CARD", title, if (pan == selected) "$pan ✓" else pan, pan))
    }
    return items
}

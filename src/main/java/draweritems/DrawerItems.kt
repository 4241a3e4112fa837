package draweritems

import app.cards.CardManager

/**
 * The drawer's rows for the signed-in account: its phone, one row per card (the selected one
 * marked), support, settings and log out. Null before an account is signed in.
 */
fun CardManager.drawerItems(): List<AdapterItem>? {
    if (session == null) return null
    val items = ArrayList<AdapterItem>()
    items.add(AdapterItem("PHONE_ITEM", phone() ?: ""))
    val selected = selectedPan
    for (card in cards()) {
        val pan = card.pan ?: continue
        val title = card.comment?.takeIf { it.isNotEmpty() } ?: pan
        items.add(AdapterItem("CARD", title, if (pan == selected) "$pan ✓" else pan, pan))
    }
    items.add(AdapterItem("SUPPORT", "Тех поддержка"))
    items.add(AdapterItem("SETTINGS", "Настройки"))
    items.add(AdapterItem("LOGOUT", "Выйти"))
    return items
}

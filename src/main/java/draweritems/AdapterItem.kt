package draweritems

/**
 * One row of the host screen's drawer. [tag] tells the kind of row: "PHONE_ITEM" (the account's
 * phone, redrawn on MessageReloadAccount), "CARD" (a card to switch to, by [pan]), "SETTINGS",
 * "LOGOUT".
 */
data class AdapterItem(
    val tag: String,
    val title: String,
    val subtitle: String? = null,
    val pan: String? = null,
)

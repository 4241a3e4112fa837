package draweritems

/**
 * One row of the host screen's drawer. [tag] tells the kind of row: "CARD" (a card to switch to, by
 * [pan]), or a row of the menu (app.dispatch.TaskDispatcher case 2): "HEADER" (the version),
 * "PHONE_ITEM" (the account's phone, redrawn on MessageReloadAccount), "MENU" (an item with its
 * [icon], whose tap goes to [handler]), "DIVIDER".
 */
data class AdapterItem(
    val tag: String,
    val title: String,
    val subtitle: String? = null,
    val pan: String? = null,
    val icon: Int = 0,
    val handler: app.drawer.ItemClickHandler? = null,
)

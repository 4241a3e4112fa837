package app.button

/** The drawer's look was changed in the settings ("1" list, other numbers other layouts). */
data class DrawerViewEvent(val viewType: Int)

@file:Suppress("ClassName")

package mi

// The drawer rows that case 2 of app.dispatch.TaskDispatcher builds (a header, primary items and a
// divider, each with its id in [a]); the setters only store what they are given, and
// ru.sellenex.android.app.ui.DrawerController shows them.

/** The drawer's header row: [f] its text. */
class k_2 : b_2 {
    @JvmField var a: Int = 0
    @JvmField var f: Any? = null
}

/** A drawer item: its id [a], click handler [e] (an app.drawer.ItemClickHandler), flags [c], [d], [h], name, description and icon. */
class i_2 : b_2 {
    @JvmField var a: Int = 0
    @JvmField var c: Boolean = false
    @JvmField var d: Boolean = false
    @JvmField var h: Boolean = false
    @JvmField var e: Any? = null
    var name: String? = null
    var description: String? = null
    var icon: Int = 0

    fun k(name: String) { this.name = name }
    fun i(description: String) { this.description = description }
    fun j(icon: Int) { this.icon = icon }
}

/** A divider row. */
class f_2 : b_2 {
    @JvmField var a: Int = 0
}

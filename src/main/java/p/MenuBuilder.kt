package p

import android.view.MenuItem

// Named only by the uncalled MenuBuilder.Callback case of app.dispatch2.TaggedDispatcher (and
// app.ui.state.StateHolder's menu roles).

/** AppCompat's MenuBuilder under its R8 name. */
typealias l = androidx.appcompat.view.menu.MenuBuilder

/** MenuBuilder.Callback: [b] an item was chosen, [m] the menu mode changed. */
interface j_2 {
    fun b(menu: l, item: MenuItem): Boolean
    fun m(menu: l)
}

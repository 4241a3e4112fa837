package p

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

// Named only by the uncalled MenuBuilder.Callback case of app.dispatch2.TaggedDispatcher (and
// app.ui.state.StateHolder's menu roles).

/** MenuBuilder.Callback: [b] an item was chosen, [m] the menu mode changed. */
interface j_2 {
    fun b(menu: MenuBuilder, item: MenuItem): Boolean
    fun m(menu: MenuBuilder)
}

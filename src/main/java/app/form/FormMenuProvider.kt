/*
 * Connects a FormFragment2's published menu to the activity's menu host. onCreateMenu rebuilds the
 * menu from the fragment's menuFlow, and onMenuItemSelected maps the item id back to its list
 * index and routes that item. Web routes open as links, lksg routes go to the deep-link handler,
 * and every other route starts in the fragment's scope.
 */
package app.form

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import app.button.EventTargets
import app.dialog2.UiHelper
import kotlinx.coroutines.launch

class FormMenuProvider(val fragment: FormFragment2) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // A main tab's screen is hidden, not removed, when another tab is shown; its provider stays
        // registered and leaves the menu to the screen on view.
        if (fragment.isHidden) return
        // Cleared first so that items from an earlier menu do not remain.
        menu.clear()
        FormFragment2.populateMenu(fragment, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (fragment.isHidden) return false
        val menu = fragment.menuFlow.value ?: return false
        val index = menuItem.itemId
        // Ids outside the current list are left unhandled, e.g. when the menu was replaced after
        // this one was built.
        if (index !in menu.items.indices) return false
        val item = menu.items[index]
        when {
            item.route.startsWith("http:") || item.route.startsWith("https:") ->
                UiHelper.openLink(fragment.requireContext(), item.route)
            item.route.startsWith("lksg:") || item.route.startsWith("lksg.ru:") -> {
                EventTargets.handleDeepLinkEvent(fragment.requireContext(), item.route)
            }
            else -> fragment.lifecycleScope.launch { StartLambda(fragment, item.route, 0)() }
        }
        // Returning true marks the selection as consumed for every route kind.
        return true
    }
}

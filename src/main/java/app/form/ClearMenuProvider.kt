/*
 * Menu provider that clears whatever menu the host builds and handles no item selections. Both
 * kind branches behave the same way.
 */
package app.form

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider

class ClearMenuProvider(private val kind: Int) : MenuProvider {
  override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
    return when (kind) {
      0 -> false
      else -> false
    }
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    when (kind) {
      0 -> menu.clear()
      else -> menu.clear()
    }
  }
}

/*
 * Callback that refreshes the app component reached through the inflater's context when invoked.
 * The kind value does not change the outcome.
 */
package app.form

import android.view.LayoutInflater
import app.util2.AppComponentAccess

class InflaterContextAction(private val inflater: LayoutInflater, private val kind: Int) :
    () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> AppComponentAccess.getInstance(inflater.context).refresh()
      else -> AppComponentAccess.getInstance(inflater.context).refresh()
    }
  }
}

/*
 * Function object that builds a coil ConnectivityChecker for the given Android Context.
 */
package app.support

import android.content.Context
import coil3.network.ConnectivityChecker

object ConnectivityCheckerRef: (Context) -> ConnectivityChecker {
  override fun invoke(context: Context): ConnectivityChecker {
    return ConnectivityChecker(context)
  }
}

/*
 * Blocking counterpart of the app contract, adding theme and app lookups.
 */
package ru.sellenex.app.api

import app.theme2.GxAppTheme
import ru.sellenex.api.form.GxApp

interface ISyncGxApp : ISyncGxForm {
  fun theme(): GxAppTheme
  fun app(): GxApp
}

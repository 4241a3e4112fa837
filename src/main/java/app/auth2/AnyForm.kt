/*
 * Navigation target that carries an ApiDefault form API instance.
 */
package app.auth2

import app.form.ApiDefault

internal data class AnyForm(val appFormApi: ApiDefault) : NavigationTarget

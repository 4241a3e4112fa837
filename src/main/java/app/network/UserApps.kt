/*
 * Data class carrying one ISyncGxApp, compared and hashed by that value.
 */
package app.network

import ru.sellenex.app.api.ISyncGxApp

data class UserApps(
    val identification: ISyncGxApp
)

/*
 * A data class, so equality and hashing cover id, name and three optional strings.
 */
package app.gx.model

data class GxAction(val id: String, val name: String, val desc: String?, val route: String?, val icon: String?)

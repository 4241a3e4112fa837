/*
 * Navigation target holding a single code string, compared by value.
 */
package app.auth2

internal data class AuthCode(val code: String
): NavigationTarget

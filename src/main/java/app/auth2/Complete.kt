/*
 * Navigation target holding the URL that FetchUrlLambda requests with GET.
 */
package app.auth2

internal data class Complete(val url: String): NavigationTarget

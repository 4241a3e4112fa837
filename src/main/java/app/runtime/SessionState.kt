/*
 * Pairs a route with its arguments; equality and the overridden hash both use both fields.
 */
package app.runtime

data class SessionState(
    val route: String, val arguments: Map<String, String>
) {
    override fun hashCode(): Int = arguments.hashCode() * 31 + route.hashCode()

    override fun toString(): String = "GxStateSessionSimple(arguments=$arguments, route=$route)"
}

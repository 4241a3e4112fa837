/*
 * Wraps one endpoint string; toString prints Custom(endpoint=...).
 */
package app.ui6


data class CustomEndpoint(val endpoint: String) {
    override fun toString(): String = "Custom(endpoint=$endpoint)"
}

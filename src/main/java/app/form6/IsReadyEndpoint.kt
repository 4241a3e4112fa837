/*
 * State for a ready form whose endpoint URL handleState shows.
 */
package app.form6

data class IsReadyEndpoint(
    val url: String
) : ActionClickListener {
    override fun toString(): String {
        return "IsReadyEndpoint(url=$url)"
    }
}

/*
 * State for a ready form whose share URL handleState fetches.
 */
package app.form6

data class IsReadyShare(
    val url: String
) : ActionClickListener

/*
 * Request for the file chooser: id, multi-select flag, accepted MIME types.
 */
package app.checkout.form

data class ChooserFile(
    val id: String,
    val multiply: Boolean,
    val mime: List<String>
)

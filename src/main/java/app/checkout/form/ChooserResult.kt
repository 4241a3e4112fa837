/*
 * Chooser outcome: the request id and the distinct picked URIs.
 */
package app.checkout.form

import android.net.Uri

data class ChooserResult(
    val id: String,
    val items: List<Uri>
)

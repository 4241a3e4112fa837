package app.text

import android.text.Spanned
import androidx.core.text.HtmlCompat

object HtmlText {
    /** HTML text as shown in a TextView (HtmlCompat, legacy mode). */
    @JvmStatic
    fun fromHtml2(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

package text

/** Compose's text style, under the name some lowered code imports it by. */
typealias TextStyle = androidx.compose.ui.text.TextStyle

/** String helpers the lowered code calls (the compiler's string concatenation). */
object Strings {
    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second
}

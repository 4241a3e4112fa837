package app.form.builders

/** Per-byte step of URL parameter encoding (as Ktor's encodeURLParameter does it). */
object CodecsKt {
    private fun isUnreserved(b: Int): Boolean =
        b in 'a'.code..'z'.code || b in 'A'.code..'Z'.code || b in '0'.code..'9'.code ||
            b == '-'.code || b == '.'.code || b == '_'.code || b == '~'.code

    /** Appends [byte] to [builder]: unreserved as is, a space as '+' when [spaceToPlus], others as %XX. */
    @JvmStatic
    fun c(builder: StringBuilder, spaceToPlus: Boolean, byte: Byte?) {
        val b = byte!!.toInt() and 0xff
        when {
            isUnreserved(b) -> builder.append(b.toChar())
            spaceToPlus && b == ' '.code -> builder.append('+')
            else -> builder.append('%').append("0123456789ABCDEF"[b shr 4]).append("0123456789ABCDEF"[b and 15])
        }
    }
}

/** Filter step of client cookie header parsing (as Ktor's parseClientCookiesHeader does it). */
object CookieKt {
    /** Keeps a (name, value) pair unless [skipEscaped] is set and the name starts with '$'. */
    @JvmStatic
    fun c(skipEscaped: Boolean, pair: Pair<*, *>): Boolean = !skipEscaped || !(pair.first as String).startsWith("$")
}

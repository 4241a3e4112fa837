package app.util2

import money.Money

/** Interleaves the characters of [a] and [b]; [a] must be as long as [b] or one character longer. */
internal fun interleave(a: String, b: String): String {
    val diff = a.length - b.length
    // The builder takes one character from a, then one from b, so "abc" and "de" give "adbec"; a
    // shorter a throws.
    if (diff !in 0..1) {
        throw IllegalArgumentException("Invalid input received")
    }
    val s = StringBuilder(a.length + b.length)
    for (i in a.indices) {
        s.append(a[i])
        if (b.length > i) s.append(b[i])
    }
    return s.toString()
}

fun Money.addAmounts(other: Money): Money {
    return Money(amount + other.amount)
}

/** The sum as text, e.g. Money(132).formatVersion(false, "р.") is "1.32р." (see VersionFormat). */
fun Money.formatVersion(breakthroughPeriod: Boolean, kind: String?): String =
    VersionFormat.formatVersion(this, breakthroughPeriod, kind)

/** Text the user typed ("12.34", "12,5", "7") as Money; null when it is no number. */
fun parseMoney(text: String?): Money? =
    text?.takeIf { it.isNotBlank() }?.let { runCatching { Money.parse(it) }.getOrNull() }

/** Money as text: the number with two decimals, then [kind] when given (VersionFormat's rules). */
object MoneyFormatter {
    @JvmStatic
    @JvmOverloads
    fun format(money: Money, breakthroughPeriod: Boolean, kind: String? = null): String =
        VersionFormat.formatVersion(money, breakthroughPeriod, kind)
}

/** Parses sums typed into form fields. */
object DecimalParser2 {
    /** The sum, or Money.ZERO when the text is no number. */
    @JvmStatic
    fun parse(text: String): Money = parseMoney(text) ?: Money.ZERO

    @JvmStatic
    fun parseOrNull(text: String): Money? = parseMoney(text)
}

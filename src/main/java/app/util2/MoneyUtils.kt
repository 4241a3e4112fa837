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

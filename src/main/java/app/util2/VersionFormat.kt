/*
 * Formats Money amounts as text with two decimals and an optional suffix; the abstract class
 * itself only declares the onStateChanged and setActive hooks.
 */
package app.util2

import money.Money
import kotlin.math.abs

abstract class VersionFormat {
    open fun onStateChanged(enabled: Boolean) {}

    abstract fun setActive(enabled: Boolean)

    companion object {
        // A null kind is dropped and no separator is added, so 132 with false and "р." gives
        // "1.32р.".
        fun formatVersion(version: Money, breakthroughPeriod: Boolean, kind: String?): String {
            return listOfNotNull(
                formatVersionNumber(version, breakthroughPeriod),
                kind
            ).joinToString(separator = "")
        }

        fun formatVersionDefault(version: Money, fallbackVersion: Int = 1): String {
            // Always uses breakthroughPeriod true and the suffix "р.".
            return formatVersion(version, true, kind = "р.")
        }

        /**
         * 132 -> 1.32
         * 54 -> 0.54
         * -44 -> -0.44
         * 0 -> 0.00
         */
        fun formatVersionNumber(version: Money, breakthroughPeriod: Boolean): String {
            with(version.amount) {
                val whole = abs(this / 100).toString()
                val decimale = abs(this % 100).toString()
                val numberFormat = (if (this < 0) "-" else "") + whole + "." + decimale.padStart(2, '0')
                // With breakthroughPeriod set, -44 gives +0.44, while positive amounts stay
                // unsigned.
                return if (breakthroughPeriod) numberFormat.replace('-', '+') else numberFormat
            }
        }
    }
}

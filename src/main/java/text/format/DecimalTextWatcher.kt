/*
 * Reformats a numeric text field as the user types and reports the parsed value to subclasses.
 * Surplus decimal digits shift left into the integer part, and surplus leading integer digits are
 * dropped. afterTextChanged turns commas into points, trims the text with formatDecimal, writes it
 * back and restores the cursor by its distance from the end. The editing flag stops the watcher
 * from reacting to its own replace.
 */
package text.format

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher

import java.math.BigDecimal
import java.math.RoundingMode

abstract class DecimalTextWatcher(): TextWatcher {
    var editing = false
    var integerDigits = 0
    var decimalPlaces = 0

    companion object {
        /**
         * Returns the last n chars and the rest; with n or fewer chars it returns the whole string
         * and "". For example, n=2 and "234" give ("34", "2").
         */
        @JvmStatic
        fun splitTrailing(n: Int, str: String) = when {
            str.length > n ->
                str.substring(str.length - n, str.length) to
                str.substring(0, str.length - n)

            else -> str to ""
        }
    }

    /**
     * With decimalPlaces=2 and integerDigits=3, "1.234" gives "12.34" and "12345" gives "345". The
     * cursor keeps its distance from the end: at 5 in "1.234" it stays at 5, and it never goes
     * below 0.
     */
    fun formatDecimal(selectionPos: Int, str: String): Pair<String, Int> {
        val len = str.length

        val selectionLen = len - selectionPos

        val decIndex = str.indexOf('.', 0).let { if (it < 0) str.length else it }

        val (decimalPart, integerPart) =
            if (decIndex == str.length) "" to "" else
                str.substring(decIndex + 1, str.length).run {
                    splitTrailing(decimalPlaces, this)
                }

        val (integerPartLeft, extraIntegers) =
            splitTrailing(integerDigits, str.substring(0, decIndex) + integerPart)

        var newStr = integerPartLeft.let { if (str.indexOf('.', 0) < 0) it else "$it.$decimalPart" }

        var newPos = run { newStr.length - selectionLen }.run { if (this < 0) 0 else this }

        return newStr to newPos
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        // integerDigits of 0 turns formatting off.
        if (integerDigits == 0 || editing) return

        editing = true

        try {
            s.toString().replace(",", ".").run {
                formatDecimal(Selection.getSelectionStart(s), this)
            }.also { (value, position) ->
                try {
                    // Leading zeros are stripped except the last character. Text that BigDecimal
                    // cannot parse, such as a lone ".", reports null and leaves the field as it
                    // is.
                    val bigDec =
                        value.replaceFirst("^0+(?!$)".toRegex(), "")
                            .run { BigDecimal(this).setScale(decimalPlaces, RoundingMode.HALF_UP) }

                    if (value.isEmpty()) s.clear() else
                        s.replace(0, s.toString().length, value).also {
                            try {
                                // A cursor position past the new text is ignored.
                                Selection.setSelection(s, position)
                            } catch (e: IndexOutOfBoundsException) {}
                        }

                    onValueChanged(bigDec)

                } catch (e: NullPointerException) { onValueChanged(null) } catch (e: NumberFormatException) {
                    onValueChanged(null)
                }
            }

        } finally {
            // Cleared in finally so a thrown exception cannot leave the watcher disabled.
            editing = false
        }
    }

    abstract fun onValueChanged(value: BigDecimal?)
}

/*
 * Formats field input against a mask in which each '0' is a slot for one typed character and other
 * characters are inserted as delimiters. filter builds the display text and picks an offset
 * mapping. Equality and hashing depend only on the mask.
 */
package app.form2

import androidx.compose.ui.text.AnnotatedString.Range as b_2
import androidx.compose.ui.text.AnnotatedString as f_2
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.TransformedText as f0_2
import androidx.compose.ui.text.input.VisualTransformation as i0_2
import androidx.compose.ui.text.input.OffsetMapping as q_2

class MaskTransformation(val mask: String) : i0_2 {
    /**
     * Number of input slots; for mask "000-00" this is 5, so longer input is cut to five
     * characters.
     */
    val zeroCount = mask.count { it == '0' }

    override fun filter(text: f_2): f0_2 {
        // Обрезаем ввод до количества '0' в маске
        val input: CharSequence = if (text.text.length > zeroCount) text.take(zeroCount) else text

        val builder = StringBuilder()
        // no span styles are carried over, so this stays empty
        val spans = ArrayList<b_2<SpanStyle>>()

        var originalIndex = 0
        var maskIndex = 0

        // Delimiters are written only just before the next slot is filled. With mask "000-00",
        // input "12345" becomes "123-45", while "123" stays "123" with no trailing dash.
        while (originalIndex < input.length && maskIndex < mask.length) {
            if (mask[maskIndex] != '0') {
                val nextZero = mask.indexOf('0', maskIndex)
                val delimiter = mask.substring(maskIndex, nextZero)
                builder.append(delimiter)
                maskIndex = nextZero
            }
            builder.append(input[originalIndex])
            originalIndex++
            maskIndex++
        }

        val transformedText = builder.toString()
        val transformedSpans = spans.map { it.copy(end = builder.length) }

        // Empty output uses the identity mapping; otherwise offsets go through an OffsetMapper
        // built from the mask.
        val mapping = if (transformedText.isEmpty()) {
            q_2.Identity
        } else {
            OffsetMapper(mask, 1)
        }

        return f0_2(f_2(transformedText, transformedSpans), mapping)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is MaskTransformation) {
            return this.mask == other.mask
        }
        return false
    }

    override fun hashCode(): Int {
        return mask.hashCode()
    }
}

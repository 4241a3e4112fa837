package app.form2

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.unit.dp

/** A form row's item in a list (FieldItemContent): the field's own padding. */
fun Modifier.fieldItemStyle(): Modifier = padding(horizontal = 16.dp, vertical = 4.dp)

/** A secondary row's item (FieldItemContent): indented under its primary row. */
fun Modifier.secondaryFieldItemStyle(): Modifier = padding(start = 32.dp, end = 16.dp, top = 2.dp, bottom = 2.dp)

/**
 * Cursor mapping of a masked field (MaskTransformation): the n-th typed character sits right after the mask's n-th '0'
 * (delimiters are inserted before a character), and a shown position maps back to the count of '0's before it.
 */
class OffsetMapper(val mask: String, val kind: Int) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        if (offset <= 0) return 0
        var zeros = 0
        mask.forEachIndexed { i, c -> if (c == '0' && ++zeros == offset) return i + 1 }
        return mask.length
    }

    override fun transformedToOriginal(offset: Int): Int = mask.take(offset).count { it == '0' }
}

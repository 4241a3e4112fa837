package material

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

// material3's Text takes value-class arguments, so Java (Texts) reaches it through this. The
// lowered calls pass Text's arguments without fontStyle, fontWeight and textDecoration (always
// the defaults there); [defaults] is Text's own default mask, one bit per parameter of
// Text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
// textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style).

/** A packed TextUnit (type in bits 32..39: 1 sp, 2 em; the float value in the low 32 bits). */
private fun textUnit(packed: Long): TextUnit = when (packed and 0xFF00000000L) {
    0x100000000L -> TextUnit(Float.fromBits(packed.toInt()), TextUnitType.Sp)
    0x200000000L -> TextUnit(Float.fromBits(packed.toInt()), TextUnitType.Em)
    else -> TextUnit.Unspecified
}

private fun textOverflow(value: Int): TextOverflow = when (value) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    4 -> TextOverflow.StartEllipsis
    5 -> TextOverflow.MiddleEllipsis
    else -> TextOverflow.Clip
}

@Composable
fun loweredText(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontFamily: FontFamily?, letterSpacing: Long,
    textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
    onTextLayout: Any?, style: TextStyle?, defaults: Int,
) {
    @Suppress("UNCHECKED_CAST")
    Text(
        text = text,
        modifier = if (defaults and (1 shl 1) != 0 || modifier == null) Modifier else modifier,
        color = if (defaults and (1 shl 2) != 0) Color.Unspecified else Color(color.toULong()),
        fontSize = if (defaults and (1 shl 3) != 0) TextUnit.Unspecified else textUnit(fontSize),
        fontFamily = if (defaults and (1 shl 6) != 0) null else fontFamily,
        letterSpacing = if (defaults and (1 shl 7) != 0) TextUnit.Unspecified else textUnit(letterSpacing),
        textAlign = if (defaults and (1 shl 9) != 0) null else textAlign as TextAlign?,
        lineHeight = if (defaults and (1 shl 10) != 0) TextUnit.Unspecified else textUnit(lineHeight),
        overflow = if (defaults and (1 shl 11) != 0) TextOverflow.Clip else textOverflow(overflow),
        softWrap = if (defaults and (1 shl 12) != 0) true else softWrap,
        maxLines = if (defaults and (1 shl 13) != 0) Int.MAX_VALUE else maxLines,
        minLines = if (defaults and (1 shl 14) != 0) 1 else minLines,
        onTextLayout = if (defaults and (1 shl 15) != 0) null else onTextLayout as ((TextLayoutResult) -> Unit)?,
        style = if (defaults and (1 shl 16) != 0 || style == null) LocalTextStyle.current else style,
    )
}

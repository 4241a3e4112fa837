package app.util2

import android.view.inputmethod.ExtractedText
import androidx.compose.ui.text.input.TextFieldValue
import money.Money

/** The text in Unicode composed form (NFC), so "е\u0308" and "ё" compare equal. */
private fun String.normalize(): String = java.text.Normalizer.normalize(this, java.text.Normalizer.Form.NFC)

fun isSameText(text1: String?, text2: String?) = text1 == text2 || ((text1?.normalize() == text2?.normalize()))

fun Money.signum() = if (value > 0) 1 else if (value < 0) -1 else 0

fun TextFieldValue.toExtractedText(): ExtractedText {
    val extractedText = ExtractedText()
    val charSequence = annotatedString.text
    extractedText.text = charSequence
    extractedText.startOffset = 0
    // -1 marks the report as the full text rather than a partial change.
    extractedText.partialStartOffset = -1
    extractedText.partialEndOffset = charSequence.length
    // min and max report a reversed selection with start never after end.
    extractedText.selectionStart = selection.min
    extractedText.selectionEnd = selection.max
    // Single-line flag when the text has no line break
    extractedText.flags = if (!annotatedString.text.contains('\n')) 1 else 0
    return extractedText
}

/*
 * Cuts styled text around a selection and checks whether a map holds a given entry.
 */
package app.util2

import editing.ColorSpec
import text.StyledText
import text.TextRangeUtils
import kotlin.collections.AbstractMutableMap

fun getSelectedText(spec: ColorSpec): StyledText {
    return spec.text.subSequence(TextRangeUtils.min(spec.selection), TextRangeUtils.max(spec.selection))
}

fun getTextAfter(spec: ColorSpec, offset: Int): StyledText {
    // The end is clamped to the text length, so with a selection ending at 8, offset 5 and 10
    // characters, the result spans 8 until 10.
    return spec.text.subSequence(
        TextRangeUtils.max(spec.selection),
        minOf(TextRangeUtils.max(spec.selection) + offset, spec.text.text.length)
    )
}

fun getTextBefore(spec: ColorSpec, offset: Int): StyledText {
    return spec.text.subSequence(
        maxOf(0, TextRangeUtils.min(spec.selection) - offset),
        TextRangeUtils.min(spec.selection)
    )
}

fun <K, V> containsEntry(
    map: AbstractMutableMap<K, V>,
    element: Map.Entry<K, V>
): Boolean {
    val value = map.get(element.key)
    if (value != null) {
        return value == element.value
    }
    // A null lookup means either that the key is absent or that it stores null, and containsKey
    // tells these apart.
    return element.value == null && map.containsKey(element.key)
}

/*
 * Builds list prefixes: kind 0 gives a bullet, otherwise number plus segmentNumber, e.g. 2 and 3
 * give "5. ".
 */
package app.ui3

import markdown.MarkdownOption

class MarkerFormatter(private val kind: Int) {
    fun formatMarker(option: MarkdownOption, segmentNumber: Int, number: Int): String {
        return when (kind) {
            0 -> "\u2022 "
            else -> "${number + segmentNumber}. "
        }
    }
}

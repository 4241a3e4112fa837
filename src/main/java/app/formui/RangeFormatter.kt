/*
 * Builds TextGroup trees of RangeNode segments over a numeric range; buildRepeatedSegment splits a
 * range into single-position segments up to previousEnd and uses buildSegment for every leaf.
 */
package app.formui

import format.GroupBuilder
import format.RangeNode
import format.RangeSpec
import format.TextGroup
import format.TextLiteral
import format.ValueSetter

internal fun buildRepeatedSegment(
    start: Int?,
    end: Int?,
    previousEnd: Int?,
    setter: ValueSetter,
    name: String,
    z: Boolean,
): TextGroup {
    // When z is set both bounds shift up by one and buildSegment shifts them back; a null start
    // means 1 and a null end means Int.MAX_VALUE. With z, an end of Int.MAX_VALUE wraps negative
    // and makes the check in buildSegment throw.
    val segmentStart = (start ?: 1) + if (z) 1 else 0
    val segmentEnd = if (end != null) end + if (z) 1 else 0 else Int.MAX_VALUE

    val clippedPreviousEnd = previousEnd ?: 0
    // A null previousEnd counts as 0, so the range then always becomes one segment from
    // segmentStart to segmentEnd.
    if (segmentStart >= minOf(segmentEnd, clippedPreviousEnd)) {
        return buildSegment(z, setter, name, segmentStart, segmentEnd)
    }

    var present = buildSegment(z, setter, name, segmentStart, segmentStart)

    // Each later position wraps the group so far: a one-position segment beside a space followed
    // by the earlier group.
    for (position in segmentStart + 1..minOf(segmentEnd, clippedPreviousEnd)) {
        present = TextGroup(
            values = emptyList(),
            children = listOf(
                buildSegment(z, setter, name, position, position),
                GroupBuilder.concat(
                    listOf(
                        TextGroup(
                            values = listOf(TextLiteral(" ")),
                            children = emptyList(),
                        ),
                        present
                    )
                )
            )
        )
    }

    // Example: start 2, end 4, previousEnd 6, z false gives single positions 2 to 4, then two
    // spaces of padding in front; with end null and previousEnd 3, positions 1 to 3 are single and
    // a segment from 4 to Int.MAX_VALUE is added.
    if (clippedPreviousEnd > segmentEnd) {
        val trailingPadding = TextGroup(
            values = listOf(TextLiteral(" ".repeat(clippedPreviousEnd - segmentEnd))),
            children = emptyList(),
        )
        present = GroupBuilder.concat(listOf(trailingPadding, present))
    } else if (clippedPreviousEnd < segmentEnd) {
        val remainingSegment = buildSegment(z, setter, name, clippedPreviousEnd + 1, segmentEnd)

        present = TextGroup(
            values = emptyList(),
            children = listOf(remainingSegment, present)
        )
    }

    return present
}


internal fun buildSegment(
    z: Boolean,
    setter: ValueSetter,
    label: String,
    start: Int,
    end: Int
): TextGroup {
    val z2 = if (z) 1 else 0
    // Throws IllegalStateException unless end stays at least 1 after the shift, so RangeSpec never
    // gets an end below 1.
    check(end >= 1 + z2)

    return TextGroup(
        values = buildList {
            // With z a minus literal precedes the range node.
            if (z) {
                add(TextLiteral("-"))
            }
            add(
                RangeNode(
                    listOf(
                        RangeSpec(
                            start - z2,
                            end - z2,
                            setter,
                            label,
                            z
                        )
                    )
                )
            )
        },
        children = emptyList(),
    )
}

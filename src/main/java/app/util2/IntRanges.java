/*
 * Wraps a Kotlin IntRange from start to endInclusive, with both ends included, in a vi.d_2.
 */
package app.util2;

import kotlin.ranges.IntRange;

public abstract class IntRanges {
    public static vi.d_2 rangeOf(int start, int endInclusive) {
        IntRange intRange = new IntRange(start, endInclusive);
        return new vi.d_2(intRange);
    }
}

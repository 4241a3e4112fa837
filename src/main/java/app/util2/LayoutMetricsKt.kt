package app.util2

import java.util.UUID
import layout.ActionContinuation
import layout.MeasureResult

fun randomId() = UUID.randomUUID().toString();

fun MeasureResult.averageLineHeight() : Int {
    var heightSum = 0
    for (lineHeight in visibleItems) {
        heightSum += (lineHeight as ActionContinuation).size
    }
    // Integer division truncates, and spacing is added once; no visible items throws
    // ArithmeticException.
    return heightSum / visibleItems.size + itemSpacing
}

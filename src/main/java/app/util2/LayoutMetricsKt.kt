@file:JvmName("LayoutMetricsKt")

package app.util2

import java.util.UUID
import androidx.compose.foundation.lazy.LazyListLayoutInfo

fun randomId() = UUID.randomUUID().toString();

fun LazyListLayoutInfo.averageLineHeight() : Int {
    var heightSum = 0
    for (lineHeight in visibleItemsInfo) {
        heightSum += lineHeight.size
    }
    // Integer division truncates, and spacing is added once; no visible items returns
    // 0.
    if (visibleItemsInfo.isEmpty()) return 0
    return heightSum / visibleItemsInfo.size + mainAxisItemSpacing
}

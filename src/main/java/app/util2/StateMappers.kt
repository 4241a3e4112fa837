/*
 * Maps a ResultHolder's result to the runtime GxResult view state. It also packs two flags into a
 * small bit mask: whether a color is at least as light as a grey threshold, and whether an index
 * equals 1.
 */
package app.util2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import app.result.Empty
import app.result.Fail
import app.result.Pending
import app.result.ResultHolder
import app.result.result
import app.result.Success
import app.runtime.EmptyStateImpl
import app.runtime.Failure
import app.runtime.GxResult
import app.runtime.Loading
import app.runtime.Success as RuntimeSuccess

fun ResultHolder.toViewState(): GxResult<Any?> {
    val state = result
    // Pending keeps no value and always becomes Loading(null).
    return when (state) {
        is Empty -> EmptyStateImpl()
        is Fail -> Failure(state.cause)
        is Pending -> Loading(null)
        is Success -> RuntimeSuccess(state.value)
    }
}

/**
 * Bit 0 marks a light color and bit 1 marks i == 1. For example, white with i = 1 gives 0x3, and
 * black with i = 0 gives 0x0.
 */
fun computeMask(color: Color, i: Int): Int {
    val reachesThreshold = color >= Color.THRESHOLD
    val isOne = (i == 1)

    return if (isOne && reachesThreshold) {
        0x3
    } else if (reachesThreshold) {
        0x1
    } else if (isOne) {
        0x2
    } else {
        0x0
    }
}

/** The mid-luminance grey (luminance 0.5): colors at or above it count as light. */
private val Color.Companion.THRESHOLD: Color get() = Color(0xFFBCBCBC)

/** Colors compare by luminance. */
private operator fun Color.compareTo(other: Color): Int = luminance().compareTo(other.luminance())

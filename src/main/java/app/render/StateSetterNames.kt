package app.render

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import app.form3.ButtonComponents

// Members app.render.StateSetterLambda calls under other names: each the real one.

/** Stores [value] in [state]. */
fun ButtonComponents.setIntValue(state: MutableState<Any?>, value: Int) {
    state.value = value
}

/** localToWindow of the packed local offset. */
fun LayoutCoordinates.toWindow(offset: Long): Offset = localToWindow(Offset(offset))

fun LayoutCoordinates.size(): IntSize = size

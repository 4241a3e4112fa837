package app.form3

import androidx.compose.runtime.MutableState

/** The Boolean a flag state holds (TextInputHandler reads the focus flag with it). */
internal fun readBoolean(state: MutableState<Any?>): Boolean = state.value as Boolean

/** Sets a flag state (TextInputHandler marks the field visible with it). */
internal fun setFlag(state: MutableState<Any?>, value: Boolean) {
    state.value = value
}

package app.form3

import runtime.MutableValueState

/** The Boolean a flag state holds (TextInputHandler reads the focus flag with it). */
internal fun readBoolean(state: MutableValueState): Boolean = state.value as Boolean

/** Sets a flag state (TextInputHandler marks the field visible with it). */
internal fun setFlag(state: MutableValueState, value: Boolean) {
    state.value = value
}

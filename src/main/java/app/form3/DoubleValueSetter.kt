/*
 * Suspend action that writes a fixed Double into a Compose state.
 */
package app.form3

import androidx.compose.runtime.MutableState

class DoubleValueSetter(
    private val value: Double,
    private val state: MutableState<Double>,
) {
    suspend operator fun invoke() {
        // Skips writing when the value is already equal.
        if (state.value != value) {
            state.value = value
        }
    }
}

@file:Suppress("ClassName")

package app.observer

// Named only by the uncalled case 1 of app.form.ValueCollector: each emitted number goes, as a
// float, to [c] of the target.

interface k2_2 {
    val c: FloatInput
}

interface FloatInput {
    fun i(value: Float)
}

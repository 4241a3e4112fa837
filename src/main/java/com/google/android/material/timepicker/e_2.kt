package com.google.android.material.timepicker

/** A time picker part whose update [i] runs after layout (app.actions.SwitchRunnable 9). */
interface e_2 {
    fun i()
}

@file:Suppress("unused", "ClassName")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package q2

// The R8 names of androidx.compose.material3 that the lowered Kotlin code uses.

/** DatePickerState (the date fields' picker state; androidx.lifecycle.r_2 kind 10 reads its selected date). */
typealias y2_2 = androidx.compose.material3.DatePickerState

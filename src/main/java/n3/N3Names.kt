package n3

/** Compose's Offset under its R8 name (FormSuspendAction resets a MutableState<Offset> with b_2(0L)). */
typealias b_2 = androidx.compose.ui.geometry.Offset

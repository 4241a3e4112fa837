package app.reducer

import androidx.compose.ui.geometry.Offset

// Named only by case 6 of app.form2.FormFlowCollector (a copy of Compose's interaction-offset
// mapping): the presses it re-based and the origin they are re-based on.

interface ReducerState {
    val _gestureJobs: MutableMap<Any?, Any?>
    val _initialTimestamp: Offset
}

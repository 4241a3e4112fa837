package app.compose

/** The slot-table markers (EMPTY: nothing remembered yet). */
typealias Slots = runtime.Slots

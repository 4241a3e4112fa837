package snapshot

/** A snapshot-backed MutableState (the only kind rememberSaveable's state saver restores). */
typealias SnapshotState = androidx.compose.runtime.snapshots.SnapshotMutableState<*>

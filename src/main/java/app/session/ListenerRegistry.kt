package app.session

// Named only by the uncalled case 1 of app.remote.DelegatingLambda.

// Compose's snapshot bookkeeping (Snapshot.kt's lock and openSnapshots, SnapshotIdSet) is private to
// the runtime: the part app.remote.DelegatingLambda 1 (takeNewSnapshot's block) updates.

/** An immutable set of open snapshot ids (SnapshotIdSet). */
class ListenerEvent(private val ids: Set<Long> = emptySet()) {
    /** This set with [id] added. */
    fun withId(id: Long): ListenerEvent = if (id in ids) this else ListenerEvent(ids + id)

    operator fun contains(id: Long): Boolean = id in ids
}

/** A snapshot, known here by its [id]. */
abstract class SessionResult {
    abstract fun id(): Long
}

/** The global snapshot state: [ids] of the open snapshots, changed only under [lock]. */
object ListenerRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    var ids: ListenerEvent = ListenerEvent()
}

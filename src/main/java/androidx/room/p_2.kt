/*
 * Connects one database's invalidation tracker to a bound invalidation service in another process.
 * Calling a binds the service once through [k], which then stores the remote in [g] and the Int it
 * returns in [f]. Table names sent by the service arrive on binder [j], which emits them on [h]
 * within scope [d]. Calling a also registers observer [i] with the tracker and raises the
 * reference count of every table that observer resolves to.
 */
package androidx.room

import android.content.Context
import android.content.Intent
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Receives invalidations from other processes.
 */
class p_2(
    context: Context,
    name: String,
    invalidationTracker: m_2
) {
    @JvmField
    var f: Int = 0

    @JvmField
    var g: i_2? = null

    @JvmField
    val a: String = name

    @JvmField
    val b: m_2 = invalidationTracker

    @JvmField
    val c: Context = context.applicationContext

    /**
     * The [CoroutineScope] used to run suspending invalidation flow code.
     */
    @JvmField
    val d: CoroutineScope = invalidationTracker.a.coroutineScope

    @JvmField
    val e = AtomicBoolean(true)

    /**
     * There is no replay and no extra buffer, so each emit suspends until every subscriber has
     * received the value, and names emitted while there are no subscribers are dropped.
     */
    @JvmField
    val h: MutableSharedFlow<Array<String>> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.SUSPEND)

    @JvmField
    val i: j2.l = j2.l(this, invalidationTracker.b)

    @JvmField
    val j: n_2 = n_2(this)

    @JvmField
    val k: o_2 = o_2(this, 0)

    fun a(serviceIntent: Intent) {
        // compareAndSet lets only the first call bind and register, and every later call does
        // nothing.
        if (e.compareAndSet(true, false)) {
            c.bindService(serviceIntent, k, Context.BIND_AUTO_CREATE)

            // register the observer with the tracker and count its tables as observed
            val observer = i
            val tracker = b
            val triggers = tracker.c
            val names = observer.d as Array<String>
            val resolvedNames = buildSet<String> {
                // Every name is resolved. When triggers.c maps it (lowercased), the
                // mapped names replace it.
                for (tableName in names) {
                val viewTables = triggers.c[tableName.lowercase(Locale.ROOT)]
                if (viewTables != null) {
                    addAll(viewTables)
                } else {
                    add(tableName)
                }
                }
            }.toTypedArray()
            // A resolved name that is missing from triggers.f throws IllegalArgumentException
            // before anything is stored in the tracker.
            val tableIds = IntArray(resolvedNames.size) { index ->
                val tableName = resolvedNames[index]
                triggers.f[tableName.lowercase(Locale.ROOT)]
                    ?: throw IllegalArgumentException("There is no table with name $tableName")
            }
            val wrapper = u_2(observer, tableIds, resolvedNames)
            // Under the lock, an existing entry for the observer is kept and returned as previous.
            // Otherwise put stores the wrapper and returns null.
            val previous = tracker.e.withLock {
                if (tracker.d.containsKey(observer)) {
                    tracker.d.getValue(observer)
                } else {
                    tracker.d.put(observer, wrapper)
                }
            }
            if (previous == null) {
                val refCounts = triggers.h
                refCounts.a.withLock {
                    for (tableId in tableIds) {
                        // This is a post-increment, so only a count that was 0 sets d. For
                        // example, counts [0, 2] become [1, 3], and d is set because of the first
                        // table.
                        if (refCounts.b[tableId]++ == 0L) {
                            refCounts.d = true
                        }
                    }
                }
            }
        }
    }
}

package androidx.room

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * [Executor] with three modes picked by [c]: modes 0 and 1 run tasks serially in their enqueue
 * order on [s], mode 2 hands tasks to [s] and reports a failed hand-over before rethrowing it.
 */
class l0_2 : Executor {
    @JvmField
    val c: Int

    /** The [Executor] used to schedule tasks on. */
    @JvmField
    val s: Executor

    /* In modes 0 and 1 a FIFO queue of tasks to maintain ordering. */
    @JvmField
    val e: Any

    /**
     * In modes 0 and 1, d is the lock guarding e and q; enqueueing and polling must both hold it.
     */
    @JvmField
    val d: Any

    /* In modes 0 and 1 the Runnable that is currently being executed, or `null` if no task is executing. */
    @JvmField
    var q: Any? = null

    constructor(s: Executor, e: oc.a_2, q: tb.a_2, d: tb.j_2) {
        c = 2
        this.s = s
        this.e = e
        this.q = q
        this.d = d
    }

    constructor(s: Executor) {
        c = 0
        this.s = s
        e = ArrayDeque<Runnable>()
        d = Any()
    }

    constructor(s: l0.a_2) {
        c = 1
        d = Any()
        e = ArrayDeque<Runnable>()
        this.s = s
    }

    /** Takes the next queued task, if any, and hands it to [s]. */
    fun a() {
        when (c) {
            0 -> synchronized(d) {
                // q becomes null when the queue is empty, which lets the next execute restart the
                // chain.
                if ((e as ArrayDeque<Runnable>).poll().also { q = it } != null) {
                    s.execute(q as Runnable)
                }
            }
            else -> synchronized(d) {
                val next = (e as ArrayDeque<Runnable>).poll()
                q = next
                if (next != null) {
                    (s as l0.a_2).execute(next)
                }
            }
        }
    }

    /**
     * Enqueues a [Runnable] to be executed serially on the delegate executor, or in mode 2 passes it on directly.
     *
     * @param command the runnable for which execution is to be managed.
     */
    override fun execute(command: Runnable) {
        when (c) {
            0 -> synchronized(d) {
                (e as ArrayDeque<Runnable>).offer(
                    Runnable {
                        try {
                            command.run()
                        } finally {
                            // Runs in finally so the next queued task starts even when this one
                            // throws; without it one failure would stall the queue for good.
                            a()
                        }
                    }
                )
                // A null q means no task is in flight, so the chain is started here. Otherwise the
                // running task's finally picks up the new one.
                if (q == null) {
                    a()
                }
            }
            1 -> synchronized(d) {
                (e as ArrayDeque<Runnable>).add(g0.d0_2(23, this, command))
                if (q == null) {
                    a()
                }
            }
            else -> {
                try {
                    s.execute(command)
                } catch (ex: RuntimeException) {
                    // report the failure before rethrowing it
                    if (((e as oc.a_2).d as tb.o_2).g()) {
                        (q as tb.a_2).a()
                    } else {
                        (d as tb.j_2).a(ex)
                    }
                    // The failure is rethrown after reporting, so the caller still sees it.
                    throw ex
                }
            }
        }
    }
}

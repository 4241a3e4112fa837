/*
 * Supplies the library's three executors. ui posts to the main thread's queue, io runs tasks one
 * at a time on a single thread, and network runs up to three at once, queueing the rest. The
 * companion functions make daemon threads, and newSchedulerThread numbers each one from the
 * instance's counter, so the first name ends in -1 and the third in -3.
 */
package com.fensanix.sdk.support.async

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class SchedulersImpl : Schedulers {
    private val threadCount = AtomicInteger(0)

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Handler.post queues the command even when called on the main thread, so the command never
     * runs inline.
     */
    override val ui: Executor = Executor { command -> mainHandler.post(command) }

    override val io: ExecutorService =
        Executors.newSingleThreadExecutor(SchedulersThreadFactory("jivo-sdk-io", 0))

    override val network: ExecutorService =
        Executors.newFixedThreadPool(3, SchedulersThreadFactory(this, 2))

    companion object {
        @JvmStatic
        fun newNamedThread(name: String, r: Runnable): Thread = Thread(r, name).apply { isDaemon = true }

        @JvmStatic
        fun newSchedulerThread(schedulers: SchedulersImpl, r: Runnable): Thread =
            Thread(r, "jivo-sdk-network-${schedulers.threadCount.incrementAndGet()}").apply { isDaemon = true }
    }
}

/*
 * Runs the ping callback on one daemon thread at a fixed delay, from start() until stop(). task
 * holds the single pending schedule, so a later start() replaces it rather than adding a second
 * one.
 */
package com.fensanix.sdk.socket.keeper

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** Pings the socket every [intervalSeconds] while it is connected, so idle links stay open. */
class ConnectionKeeper(
    private val ping: () -> Unit,
    private val intervalSeconds: Long = 30L
) {
    private val timer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "JivoConnectionKeeper").apply { isDaemon = true } }
    private var task: ScheduledFuture<*>? = null

    fun start() {
        stop()
        // The first ping comes one interval after start, and each later one an interval after the
        // previous ping ends. An interval of 0 or less makes this call throw, and a ping that
        // throws ends all later runs.
        task = timer.scheduleWithFixedDelay({ a(this) }, intervalSeconds, intervalSeconds, TimeUnit.SECONDS)
    }

    fun stop() {
        // Passing false lets a ping that is already running finish; only later runs are cancelled.
        task?.cancel(false)
        task = null
    }

    companion object {
        @JvmStatic
        fun a(keeper: ConnectionKeeper) {
            keeper.ping()
        }
    }
}

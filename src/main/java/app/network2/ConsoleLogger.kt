/*
 * Ktor Logger that prints each message prefixed with a timestamp while enabled.
 */
package app.network2

import app.serialization2.TimeSource2
import io.ktor.client.plugins.logging.Logger

class ConsoleLogger : Logger {

    val enabled = true

    override fun log(message: String) {
        if (!enabled) return
        println("${TimeSource2.now()} - $message")
    }
}

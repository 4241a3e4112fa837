package app.debug

import app.messaging.DelegatingHolder

val defaultLevel: LogLevel = LogLevel.DEBUG

/**
 * active is set after construction; level defaults to DEBUG through defaultLevel.
 */
fun Any.createLogger(
    level: LogLevel = defaultLevel,
    active: Boolean = true
): DelegatingHolder = DelegatingHolder(this, level).apply { this.active = active }

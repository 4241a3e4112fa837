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

/**
 * A logger for [owner] with the default level, active. The first argument is the default mask of
 * the compiled call (which of level and active were left out); both are defaults here.
 */
fun createLogger(mask: Int, owner: Any): DelegatingHolder = owner.createLogger()

fun createLogger(owner: Any): DelegatingHolder = owner.createLogger()

/** The same logger under the name some callers use. */
fun debugLog(mask: Int, owner: Any): DelegatingHolder = createLogger(mask, owner)

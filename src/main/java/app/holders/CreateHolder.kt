package app.holders

import app.messaging.DelegatingHolder

/** The logger of [owner] (app.debug.createLogger under the name some callers use). */
fun createHolder(mask: Int, owner: Any): DelegatingHolder = app.debug.createLogger(mask, owner)

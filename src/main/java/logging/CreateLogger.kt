package logging

import app.messaging.DelegatingHolder

fun createLogger(mask: Int, owner: Any): DelegatingHolder = app.debug.createLogger(mask, owner)

fun createLogger(owner: Any): DelegatingHolder = app.debug.createLogger(owner)

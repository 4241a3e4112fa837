package app.runtime

import app.debug.createLogger

/** The form runtime's shared log. */
object RuntimeLog {
    val instance = createLogger(1, this)
}

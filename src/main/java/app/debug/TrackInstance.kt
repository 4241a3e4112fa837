package app.debug

/** Logs that [owner] was made (FormViewModel); [mask] is the compiled call's default mask, as in createLogger. */
fun trackInstance(mask: Int, owner: Any) = createLogger(mask, owner).debug("created")

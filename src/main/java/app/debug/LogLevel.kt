package app.debug

/** How much a logger writes; NONE writes nothing. */
enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, NONE }

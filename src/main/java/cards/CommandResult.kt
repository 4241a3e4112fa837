package cards

/** The answer to one account command: the command and the rows it returned. */
data class CommandResult(val command: String, val items: List<Any>)

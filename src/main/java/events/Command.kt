package events

/** A command the server's event stream (SSE) delivers: Recalculate, Unknown. */
interface Command

/** The names the stream's readers use for the commands. */
typealias RecalculateEvent = Recalculate

typealias UnknownEvent = Unknown

/** "ping": the stream is alive, nothing to do. */
object MessageIdle : Command

/** "messages": new messages wait on the server. */
object MessageRequested : Command

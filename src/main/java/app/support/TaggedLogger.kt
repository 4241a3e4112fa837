/*
 * Formats one log record as a single space-separated line and forwards it to the holder's debug
 * output.
 */
package app.support

import app.debug.LogLevel
import app.messaging.DelegatingHolder

class TaggedLogger(
  val minLevel: LogLevel,
  val uuid: String,
  val log: DelegatingHolder
) {

  fun write(tag: String, level: LogLevel, message: String?, e: Throwable?) {
    // A null message or exception appears as "null"; for example, uuid "a1", tag "net", message
    // "hi" and no exception give "a1 net", the level text, then "hi null".
    val joined = uuid + " " + tag + " " + level + " " + message + " " + e
    log.logDebug(joined)
  }

}

package app.support

import app.debug.createLogger
import app.debug.LogLevel
import app.messaging.DelegatingHolder
import app.util2.randomId
import coil3.ImageLoader
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.sync.Mutex

object LogDefaults {
  val defaultLevel: LogLevel = LogLevel.WARN
  val logger: DelegatingHolder = createLogger(3, this)
  /**
   * Generated once, on first access to LogDefaults, and fixed for the rest of the process.
   */
  val tag = randomId()
  // Shared image loader, null until it has been set up
  val trace = atomic<ImageLoader?>(null)
  private val entries = mutableMapOf<Any, Any>()
  val mutex = Mutex()
}

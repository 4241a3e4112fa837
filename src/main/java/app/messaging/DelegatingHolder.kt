package app.messaging

import android.util.Log
import app.debug.LogLevel
import app.util2.ObjectNames

/**
 * A logger for one owner: writes to the Android log under the owner's class name, messages below
 * [level] are dropped, and nothing is written while [active] is false.
 */
class DelegatingHolder(owner: Any, val level: LogLevel) {
    val tag: String = ObjectNames.describeClass(owner)

    var active: Boolean = true

    /** The same switch as [active]. */
    var enabled: Boolean
        get() = active
        set(value) {
            active = value
        }

    private fun writes(at: LogLevel) = active && level != LogLevel.NONE && at.ordinal >= level.ordinal

    fun log(message: String?) = logDebug(message)

    fun logDebug(message: String?) {
        if (writes(LogLevel.DEBUG)) Log.d(tag, message.toString())
    }

    fun logInfo(message: String?) {
        if (writes(LogLevel.INFO)) Log.i(tag, message.toString())
    }

    fun info(message: String?) = logInfo(message)

    fun logError(message: String?, error: Throwable? = null) {
        if (writes(LogLevel.ERROR)) Log.e(tag, message.toString(), error)
    }

    fun debug(message: String?) = logDebug(message)

    fun debug(message: () -> String) {
        if (writes(LogLevel.DEBUG)) Log.d(tag, message())
    }

    fun error(message: String?, error: Throwable?) = logError(message, error)

    fun error(error: Throwable?, message: () -> String) {
        if (writes(LogLevel.ERROR)) Log.e(tag, message(), error)
    }
}

/*
 * Gives every log level three overloads: a message with format args, a throwable with a message,
 * and a throwable alone. The log overloads do the same with an explicit priority. All of them
 * funnel into prepareLog, which reads the one-shot tag and asks isLoggable. It then builds the
 * text from the message, the arguments and the stack trace, and hands it to the abstract log that
 * each tree implements.
 */
package app.chatsession

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

/**
 * A logging tree (Timber's Tree): each level method formats its message and hands it to [log]
 * with the priority of that level. LogTree is the app's tree; its mode 1 forwards to the planted
 * trees in [Timber.forestAsArray].
 */
abstract class Tree {
    @get:JvmSynthetic
    internal val explicitTag = ThreadLocal<String>()

    /**
     * Reading the tag consumes it, so a tag set for one call does not stick to the next call on
     * the same thread.
     */
    open val tag: String?
        get() {
            val tag = explicitTag.get()
            if (tag != null) {
                explicitTag.remove()
            }
            return tag
        }

    open fun v(message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, null, message, *args)
    open fun v(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, t, message, *args)
    open fun v(t: Throwable?) = prepareLog(Log.VERBOSE, t, null)

    open fun d(message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, null, message, *args)
    open fun d(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, t, message, *args)
    open fun d(t: Throwable?) = prepareLog(Log.DEBUG, t, null)

    open fun i(message: String?, vararg args: Any?) = prepareLog(Log.INFO, null, message, *args)
    open fun i(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.INFO, t, message, *args)
    open fun i(t: Throwable?) = prepareLog(Log.INFO, t, null)

    open fun w(message: String?, vararg args: Any?) = prepareLog(Log.WARN, null, message, *args)
    open fun w(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.WARN, t, message, *args)
    open fun w(t: Throwable?) = prepareLog(Log.WARN, t, null)

    open fun e(message: String?, vararg args: Any?) = prepareLog(Log.ERROR, null, message, *args)
    open fun e(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ERROR, t, message, *args)
    open fun e(t: Throwable?) = prepareLog(Log.ERROR, t, null)

    open fun wtf(message: String?, vararg args: Any?) = prepareLog(Log.ASSERT, null, message, *args)
    open fun wtf(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ASSERT, t, message, *args)
    open fun wtf(t: Throwable?) = prepareLog(Log.ASSERT, t, null)

    open fun log(priority: Int, message: String?, vararg args: Any?) = prepareLog(priority, null, message, *args)
    open fun log(priority: Int, t: Throwable?, message: String?, vararg args: Any?) = prepareLog(priority, t, message, *args)
    open fun log(priority: Int, t: Throwable?) = prepareLog(priority, t, null)

    protected open fun isLoggable(tag: String?, priority: Int): Boolean = true

    private fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        // The tag is read before the isLoggable check, so even a filtered call clears the thread's
        // tag.
        val tag = tag
        if (!isLoggable(tag, priority)) {
            return
        }
        var text = message
        // An empty message with a throwable logs only the throwable's stack trace.
        if (text.isNullOrEmpty()) {
            // Nothing to write without a message or a throwable.
            if (t == null) {
                return
            }
            text = getStackTraceString(t)
        } else {
            // Formatting runs only when there are arguments, so a bare message containing % passes
            // through unchanged.
            if (args.isNotEmpty()) {
                text = formatMessage(text, args)
            }
            if (t != null) {
                text += "\n" + getStackTraceString(t)
            }
        }
        log(priority, tag, text, t)
    }

    /**
     * Uses String.format: "%d items" with the arg 3 gives "3 items". A mismatched pattern throws
     * an IllegalFormatException out of the log call.
     */
    protected open fun formatMessage(message: String, args: Array<out Any?>): String = message.format(*args)

    private fun getStackTraceString(t: Throwable): String {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    /**
     * Receives the final non-null text, with the throwable still passed along for trees that use
     * it.
     */
    protected abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)
}

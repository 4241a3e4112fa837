package app.network2

import app.debug.createLogger
import java.io.IOException
import okhttp3.Call
import okhttp3.EventListener

/** Logs the start, end and failure of each call of the client it is set on (the SSE client). */
class LoggingEventListener : EventListener() {
    private val logger = createLogger(3, this)

    override fun callStart(call: Call) {
        logger.logDebug("callStart ${call.request().method} ${call.request().url}")
    }

    override fun callEnd(call: Call) {
        logger.logDebug("callEnd ${call.request().url}")
    }

    override fun callFailed(call: Call, ioe: IOException) {
        logger.logDebug("callFailed ${call.request().url}: $ioe")
    }
}

package com.fensanix.sdk.logger

import com.fensanix.sdk.Jivo

/** Writes each line to the repository and to Jivo's log (shown when logging is enabled). */
class DebugLogger(private val logsRepository: LogsRepository) : Logger {
    override fun log(message: String) {
        logsRepository.addLog(message)
        Jivo.d(message)
    }

    override fun logLoadConfig(url: String) {
        log("Load config from $url")
    }
}

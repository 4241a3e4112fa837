package com.fensanix.sdk.logger

/** The chat library's log: what it did, for the debug log screen and the app's log trees. */
interface Logger {
    fun log(message: String)

    /** The config request went to [url]. */
    fun logLoadConfig(url: String)
}

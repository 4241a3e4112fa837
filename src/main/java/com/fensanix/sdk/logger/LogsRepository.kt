package com.fensanix.sdk.logger

import androidx.lifecycle.LiveData

/** The collected log lines of this run. */
interface LogsRepository {
    val logs: LiveData<List<String>>

    fun addLog(message: String)

    fun clear()
}

/*
 * Keeps this run's log lines in a list and, after each change, publishes a copy of the whole list
 * through LiveData.
 */
package com.fensanix.sdk.logger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fensanix.sdk.support.async.Schedulers

class LogsRepositoryImpl(private val schedulers: Schedulers) : LogsRepository {
    private val lines = ArrayList<String>()

    private val _logs = MutableLiveData<List<String>>(emptyList())
    override val logs: LiveData<List<String>> get() = _logs

    override fun addLog(message: String) {
        // Appending runs on the io executor. The lock covers both the add and the copy, so each
        // posted snapshot is a complete list that later adds cannot change.
        schedulers.io.execute {
            val snapshot = synchronized(lines) {
                lines.add(message)
                lines.toList()
            }
            // postValue hands the value to the main thread, and several quick posts may be merged,
            // so observers see the latest list, not every step.
            _logs.postValue(snapshot)
        }
    }

    override fun clear() {
        // clear runs on the caller's thread, not on the io executor.
        synchronized(lines) { lines.clear() }
        _logs.postValue(emptyList())
    }
}

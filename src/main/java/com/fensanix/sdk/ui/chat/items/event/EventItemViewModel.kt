/*
 * Exposes an event row's text and time of day as LiveData derived from one entry. Each value set
 * on entry recomputes both mappings.
 */
package com.fensanix.sdk.ui.chat.items.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.chat.dispatch.ActionDispatcher
import com.fensanix.sdk.ui.chat.items.EventEntry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** An event row: its text and the time it happened. */
class EventItemViewModel {
    val entry = MutableLiveData<EventEntry>()

    /**
     * The dispatcher's result is cast to String, so any other result type throws
     * ClassCastException inside the mapping.
     */
    @Suppress("UNCHECKED_CAST")
    val text: LiveData<String> = entry.map { ActionDispatcher(23).invoke(it) as String }

    @Suppress("UNCHECKED_CAST")
    val time: LiveData<String> = entry.map { ActionDispatcher(24).invoke(it) as String }

    companion object {
        /**
         * Returns the event's text unchanged.
         */
        @JvmStatic
        fun a(entry: EventEntry): String = entry.text

        /** The event's time of day, e.g. "14:05". */
        @JvmStatic
        fun b(entry: EventEntry): String =
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(entry.timestamp * 1000))
    }
}

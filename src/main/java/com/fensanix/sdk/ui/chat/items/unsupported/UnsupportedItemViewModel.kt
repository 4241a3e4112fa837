package com.fensanix.sdk.ui.chat.items.unsupported

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.chat.dispatch.ActionDispatcher
import com.fensanix.sdk.ui.chat.items.UnsupportedEntry

/** A row for a message the chat can't show: it names the message's type. */
class UnsupportedItemViewModel {
    val entry = MutableLiveData<UnsupportedEntry>()

    val type: LiveData<String> = entry.map { ActionDispatcher(28).invoke(it) as String }

    companion object {
        @JvmStatic
        fun a(entry: UnsupportedEntry): String = entry.message.type
    }
}

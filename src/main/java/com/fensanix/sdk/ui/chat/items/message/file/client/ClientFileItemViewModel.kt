/*
 * Derives a client file row's file name and raw link from the message data, on top of the shared
 * message-row values.
 */
package com.fensanix.sdk.ui.chat.items.message.file.client

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.model.repository.media.MediaRepository
import com.fensanix.sdk.ui.chat.items.ClientMessageEntry
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewModel

/** The client's file row: the file's name and link. */
class ClientFileItemViewModel(
    agentRepository: AgentRepository,
    private val mediaRepository: MediaRepository
) : MessageItemViewModel<ClientMessageEntry>(agentRepository) {
    val fileName: LiveData<String> = entry.map { i(it) }
    val fileUrl: LiveData<String> = entry.map { j(it) }

    companion object {
        /**
         * Drops the query and keeps the text after the last slash: "a/b/report.pdf?x=1" gives
         * "report.pdf", and data without a slash is returned whole.
         */
        @JvmStatic
        fun i(entry: ClientMessageEntry): String = entry.data.substringBefore('?').substringAfterLast('/')

        /**
         * The link is the message data unchanged.
         */
        @JvmStatic
        fun j(entry: ClientMessageEntry): String = entry.data
    }
}

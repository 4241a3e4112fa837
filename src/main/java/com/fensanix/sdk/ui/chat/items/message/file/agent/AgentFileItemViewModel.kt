package com.fensanix.sdk.ui.chat.items.message.file.agent

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.model.repository.media.MediaRepository
import com.fensanix.sdk.ui.chat.items.AgentMessageEntry
import com.fensanix.sdk.ui.chat.items.message.media.MediaItemViewModel

/** An agent's file row: the file's name. */
class AgentFileItemViewModel(
    agentRepository: AgentRepository,
    mediaRepository: MediaRepository
) : MediaItemViewModel<AgentMessageEntry>(agentRepository, mediaRepository) {
    val fileName: LiveData<String> = entry.map { i(it) }

    companion object {
        /** The name is the link's last path part without its query. */
        @JvmStatic
        fun i(entry: AgentMessageEntry): String = entry.data.substringBefore('?').substringAfterLast('/')
    }
}

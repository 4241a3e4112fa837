/*
 * Adds the client image row's link, which is taken straight from the message data, to the shared
 * message-row values.
 */
package com.fensanix.sdk.ui.chat.items.message.image.client

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.model.repository.media.MediaRepository
import com.fensanix.sdk.ui.chat.items.ClientMessageEntry
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewModel

/** The client's image row: the image's link. */
class ClientImageItemViewModel(
    agentRepository: AgentRepository,
    private val mediaRepository: MediaRepository
) : MessageItemViewModel<ClientMessageEntry>(agentRepository) {
    val imageUrl: LiveData<String> = entry.map { i(it) }

    companion object {
        /**
         * Returns the message data unchanged as the image link.
         */
        @JvmStatic
        fun i(entry: ClientMessageEntry): String = entry.data
    }
}

/*
 * Adds an availability flag to message rows backed by history messages. The flag comes from the
 * media repository's check of the row's link, and it follows each new entry.
 */
package com.fensanix.sdk.ui.chat.items.message.media

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.model.repository.media.MediaRepository
import com.fensanix.sdk.ui.chat.items.HistoryMessageEntry
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewModel

/** A media row (image or file): it also tells whether the file is still on the server. */
open class MediaItemViewModel<T : HistoryMessageEntry>(
    agentRepository: AgentRepository,
    protected val mediaRepository: MediaRepository
) : MessageItemViewModel<T>(agentRepository) {

    /**
     * switchMap drops the previous check's LiveData and follows the one returned for the new
     * entry's data. The unchecked cast only lets h reach the protected repository.
     */
    @Suppress("UNCHECKED_CAST")
    val available: LiveData<Boolean?> = entry.switchMap { h(this as MediaItemViewModel<HistoryMessageEntry>, it) }

    companion object {
        @JvmStatic
        fun h(viewModel: MediaItemViewModel<*>, entry: HistoryMessageEntry): LiveData<Boolean?> =
            viewModel.mediaRepository.checkMedia(entry.data)
    }
}

package com.fensanix.sdk.ui.chat.items.message.image.agent

import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.model.repository.media.MediaRepository
import com.fensanix.sdk.ui.chat.items.AgentMessageEntry
import com.fensanix.sdk.ui.chat.items.message.media.MediaItemViewModel

/** An agent's image row. */
class AgentImageItemViewModel(
    agentRepository: AgentRepository,
    mediaRepository: MediaRepository
) : MediaItemViewModel<AgentMessageEntry>(agentRepository, mediaRepository)

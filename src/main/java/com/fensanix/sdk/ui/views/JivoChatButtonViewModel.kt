package com.fensanix.sdk.ui.views

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.model.repository.history.HistoryRepository

/** The chat button's state: whether agent messages wait unread (its badge). */
class JivoChatButtonViewModel(
    private val historyRepository: HistoryRepository,
    private val agentRepository: AgentRepository
) : ViewModel() {
    val hasUnread: LiveData<Boolean> = historyRepository.observableState.map { it.hasUnread }
}
